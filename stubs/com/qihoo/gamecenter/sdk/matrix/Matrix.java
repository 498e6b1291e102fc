// Stand-in for the 360 game SDK (a sign-in and billing service not served here): opens its screen and
// answers with Matrix.answer, which only a test sets; while it is null no answer comes, so nobody is
// signed in and nothing is paid.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static String answer;
	private static boolean ready;

	public static void init(Context context) {
		ready = true;
	}

	public static void destroy(Context context) {
		ready = false;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		if (!ready) {
			throw new IllegalStateException("Matrix is not initialised");
		}
		context.startActivity(intent.setClass(context, ContainerActivity.class));
		if (answer != null) {
			callback.onFinished(answer);
		}
	}
}
