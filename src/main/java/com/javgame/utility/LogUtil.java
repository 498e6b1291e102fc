/*
 * Thin static wrappers over android.util.Log.e, with and without a throwable.
 */
package com.javgame.utility;

import android.util.Log;

public class LogUtil {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
