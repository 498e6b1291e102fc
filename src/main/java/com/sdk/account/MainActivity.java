/*
 * Entry activity: creates one Login360 and one Pay360, registers them with UserSdk and PaySdk in
 * onCreate, then forwards every lifecycle callback and activity result to Login360 only.
 */
package com.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.javgame.login.UserSdk;
import com.javgame.pay.PaySdk;

/** The start: joins Login360 and Pay360 to the SDK and hands them the activity's lifecycle. */
public class MainActivity extends Activity {
	private final Login360 login = new Login360();
	private final Pay360 pay = new Pay360();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both singletons get this activity before login.onCreate runs, so calls made through them
		// from then on see a set context.
		UserSdk.getInstance().init(this, login);
		PaySdk.getInstance().init(this, pay);
		login.onCreate();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		login.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		login.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		login.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		login.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		login.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		login.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		login.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key does not finish the activity by
		// itself; that is left to pay.quit.
		pay.quit();
	}
}
