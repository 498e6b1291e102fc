/*
 * One eagerly built instance holds the activity and IUser; init must run before login,
 * setLoginResponse or loginResult, which otherwise throw NullPointerException on the null fields.
 */
package com.javgame.login;

import android.app.Activity;
import android.content.Intent;

/** Joins the game to the channel's IUser and hands the channel's login result back to the game. */
public class UserSdk {
	public static final String ACTION_LOGIN_RESULT = "com.javgame.login.RESULT";
	private static final UserSdk instance = new UserSdk();
	private Activity context;
	private IUser user;

	public static UserSdk getInstance() {
		return instance;
	}

	public void init(Activity context, IUser user) {
		this.context = context;
		this.user = user;
	}

	public Activity getContext() {
		return context;
	}

	public void login(String loginData) {
		user.login(loginData);
	}

	public void setLoginResponse(String response) {
		user.setLoginResponse(response);
	}

	/**
	 * Sends one broadcast from the stored activity with string extras code, extra and userId;
	 * receivers register for ACTION_LOGIN_RESULT.
	 */
	public void loginResult(String code, String extra, String userId) {
		context.sendBroadcast(new Intent(ACTION_LOGIN_RESULT).putExtra("code", code).putExtra("extra", extra)
				.putExtra("userId", userId));
	}
}
