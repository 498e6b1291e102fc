/*
 * Launches payments and the exit dialog through the Matrix SDK. pay records the order id, sends a
 * request statistic and calls invokePay. invokePay refuses to launch while either static validity
 * flag is false. Otherwise getPayIntent fills a bundle from the current PaySdk order and the
 * credentials stored by Login360. mPayCallback reports the result code as a statistic, updates the
 * flags from that code and toasts the message. quit opens the exit dialog, and mQuitCallback ends
 * the process unless the dialog returns 0.
 */
package com.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.javgame.intergration.IThirdMethod;
import com.javgame.pay.IPay;
import com.javgame.pay.Order;
import com.javgame.pay.OrderResponse;
import com.javgame.pay.PaySdk;
import com.javgame.utility.BuyStatistics;
import com.javgame.utility.BuyStatistics.CodeType;
import com.javgame.utility.LogUtil;
import com.javgame.utility.ResultResponse;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONObject;

public class Pay360 implements IPay, IThirdMethod {
	private final String ORDER_KEY = "YOUR_ORDER_KEY";
	private final String NotifyUri = "http://mpay.example/pay/notify_360v114.aspx";
	protected static final String TAG = "Pay360";

	@Override
	public void pay(OrderResponse response) {
		sendStatistics(null, CodeType.CODE_REQUEST_PAY);
		// Stored here so that getPayIntent can put it in app_order_id. It keeps this value until
		// the next pay call.
		orderId = response.getOrderID();
		invokePay();
	}
	
	@Override
	public String getOrderKey() {
		return ORDER_KEY;

	}
	private Activity getContext()
	{
		return PaySdk.getInstance().getContext();
	}
	private String orderId;
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				// getInt and getString throw when either key is missing. In that case the
				// statistic, the flag update and the toast are all skipped, and the exception is
				// only logged.
				int errorCode = jsonRes.getInt("error_code");
				String errorMsg = jsonRes.getString("error_msg");
				sendStatistics(new ResultResponse(errorCode+"", errorMsg), CodeType.CODE_RESPONSE_PAY);
				// Only codes 1, 0, -1 and -2 set isAccessTokenValid back to true here. A new login
				// response sets both flags back to true.
				switch (errorCode) {
				case 1:
				case 0:
				case -1:
				case -2:
					// 正常逻辑
					isAccessTokenValid = true;
					break;
				case 4010201:// access_token失效
					isAccessTokenValid = false;
					break;
				case 4009911:// 登录已失效,请重新登录
					isQTValid = false;
					break;
				default:
					break;
				}
				Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString(), e);
			}
		}
	};

	private Intent getPayIntent() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Order order = PaySdk.getInstance().getOrder();
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("access_token", Login360.mAccessToken);
		bundle.putString("qihoo_user_id", Login360.mUserId);
		// String.valueOf follows the declared type of price, so a floating-point price gives a
		// string ending in ".0".
		bundle.putString("amount", String.valueOf(order.price*100));
		bundle.putString("rate", "1");
		bundle.putString("product_name",order.name);
		bundle.putString("product_id", order.itemid + "");
		bundle.putString("notify_uri", NotifyUri);
		// The app name is resolved from the application's label resource.
		String app_name = getContext().getString(getContext().getApplicationInfo().labelRes);
		bundle.putString("app_name", app_name);
		bundle.putString("app_user_name", "玩家");
		bundle.putString("app_user_id", order.uid);
		bundle.putString("app_order_id", orderId);
		// Unlike in quit, function_code is put directly on the intent and not inside the bundle.
		intent.putExtra("function_code", 0x401);

		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Both flags start true and are shared by all instances. mPayCallback can clear them, and
	 * Login360.parseLoginResponse sets both back to true.
	 */
	static boolean isAccessTokenValid = true;
	static boolean isQTValid = true;

	private void invokePay() {
		// Once either flag is false, no payment is launched until a new login response sets both
		// back to true.
		if (!isAccessTokenValid) {
			Toast.makeText(getContext(), "token已失效,请重新登录", Toast.LENGTH_SHORT).show();
		} else if (!isQTValid) {
			Toast.makeText(getContext(), "登录已失效,请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = getPayIntent();
			Matrix.invokeActivity(getContext(), intent, mPayCallback);
		}
	}

	void sendStatistics(ResultResponse result, CodeType type) {
		BuyStatistics.sendBroadcast(getContext(), PaySdk.getInstance().getOrder(), result, type);
	}

	@Override
	public void quit() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(getContext(), ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(getContext(), intent, mQuitCallback);
	}
	
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject json = new JSONObject(data);
				// A missing "which" defaults to -1. Like any value other than 0, it takes the exit
				// branch.
				int which = json.optInt("which", -1);
				json.optString("label");
				switch (which) {
				case 0:
					break;
				case -1:
				default:
					// The context activity is finished first, and then System.exit stops the whole
					// process. A JSON parse failure skips this and only prints the stack trace.
					getContext().finish();
					System.exit(0);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void more() {
		
	}

}
