/*
 * Static helper for reading the application's own manifest meta-data.
 */
package com.javgame.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {
	/** The application's int meta-data of that name. */
	public static int getIntMataData(Context context, String name) {
		try {
			// Bundle.getInt gives 0 when the name is absent or not an int.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt(name);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked NameNotFoundException is rethrown unchecked, so callers need no try
			// block.
			throw new IllegalStateException(e);
		}
	}
}
