/*
 * Runs login through the Matrix SDK and keeps the credentials that Pay360 reads. login builds a
 * ContainerActivity intent and hands it to Matrix.execute. mLoginCallback pulls an access token
 * from the returned JSON and either forwards it to UserSdk.loginResult or shows a failure toast.
 * setLoginResponse later parses the server reply into the static mUserId and mAccessToken, and
 * sets Pay360's validity flags back to true. onCreate initializes Matrix and onDestroy destroys
 * it.
 */
package com.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.javgame.intergration.IActivityListener;
import com.javgame.login.IUser;
import com.javgame.login.UserSdk;
import com.javgame.utility.AndroidUtil;
import com.javgame.utility.LogUtil;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class Login360 implements IUser,IActivityListener {
	private static final String TAG = "Login360";

	/**
	 * Set only by parseLoginResponse and read by Pay360. Both stay null until a login response
	 * has been parsed.
	 */
	public static String mAccessToken;
	public static String mUserId;
	/**
	 * Holds the token from the latest login callback. Each parse first resets it to null, so a
	 * failed parse leaves it null.
	 */
	private String authorizationCode;
	
	@Override
	public void login(String loginData) {
		invokeLogin(loginData);
	}

	@Override
	public void logout() {
		
	}

	@Override
	public void setLoginResponse(String response) {
		// the response carries the access token, so it is not logged
		LogUtil.e(TAG, "登陆后返回参数--------------");
		parseLoginResponse(response);
	}
	
	private Activity getContext()
	{
		return UserSdk.getInstance().getContext();
	}
	
	private void invokeLogin(String loginData) {
		Intent it = getLoginIntent(loginData);
		Matrix.execute(UserSdk.getInstance().getContext(), it, mLoginCallback);
	}

	private Intent getLoginIntent(String loginData) {
		Intent intent = new Intent(UserSdk.getInstance().getContext(), ContainerActivity.class);

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putBoolean("login_show_close_icon", true);
		bundle.putBoolean("support_offline", false);
		bundle.putBoolean("show_autologin_switch", true);
		bundle.putBoolean("hide_wellcom", false);// 隐藏欢迎界面
		bundle.putBoolean("autologin_noui", false);
		bundle.putBoolean("show_dlg_on_failed_autologin", true);
		int called_from_which_function = 0X101;// 来自登录接口
		// Any loginData other than exactly "0", including null, selects the switch code 0x102.
		// Only "0" keeps 0x101.
		if (!"0".equals(loginData)) {
			called_from_which_function = 0X102;// 来自切换
		}
		bundle.putInt("function_code", called_from_which_function);
		intent.putExtras(bundle);
		return intent;

	}
	
	/**
	 * 登陆结果回调
	 */
	IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			parseAuthorizationCode(data);
			// This branch also covers a parse failure and a non-zero errno, because
			// parseAuthorizationCode leaves the field null in those cases. An access_token that is
			// present but empty lands here too.
			if(TextUtils.isEmpty(authorizationCode))
			{
				Toast.makeText(getContext(),"登录失败",Toast.LENGTH_SHORT).show();
			}
			else
			{
				int appid = AndroidUtil.getIntMataData(getContext(), "QHOPENSDK_APPID");
				// mUserId holds whatever the last parsed login response stored, so it is null
				// until setLoginResponse has run once. With an app id of 1234, the second argument
				// is "1234;114;".
				UserSdk.getInstance().loginResult(authorizationCode, appid+";114;", mUserId);
			}
		}
	};

	/**
	 * 解析登陆后的返回结果
	 */
	private boolean parseLoginResponse(String response) {
		int what = 0;
		try {
			JSONObject jo = new JSONObject(response);
			// getString throws when tid or token is missing, so the flags are reset only after
			// both fields are read. If token is absent, mUserId has already been overwritten.
			mUserId = jo.getString("tid");
			mAccessToken = jo.getString("token");
			Pay360.isAccessTokenValid = Pay360.isQTValid = true;

		} catch (Exception e) {
			Log.e(TAG, "parserauthResponse error status ", e);
			what = 1;
		}
		return what != 0 ; 
	}
	
	private void parseAuthorizationCode(String data)
	{
		authorizationCode = null;
		try
		{
			JSONObject jsonInfo = new JSONObject(data);
			// optInt returns 0 when errno is absent, so a reply without errno is treated as
			// success.
			int errCode = jsonInfo.optInt("errno");
			if (errCode == 0)
			{
				JSONObject jsonData = jsonInfo.optJSONObject("data");
				if (jsonData != null)
				{
					authorizationCode = jsonData.optString("access_token");
				}
			}
		}
		catch (JSONException e)
		{
			LogUtil.e(TAG, "未知错误 ", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onResume() {
		
		
	}

	@Override
	public void onPause() {
		
		
	}

	@Override
	public void onStop() {
		
		
	}

	@Override
	public void onDestroy() {
	    Matrix.destroy(getContext());
	}

	@Override
	public void onCreate() {
        Matrix.init(getContext());
	}
}
