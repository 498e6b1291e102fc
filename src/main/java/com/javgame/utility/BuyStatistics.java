/*
 * Each call sends one intent with ACTION, and its type extra holds the enum constant's name, such
 * as CODE_REQUEST_PAY.
 */
package com.javgame.utility;

import android.content.Context;
import android.content.Intent;

import com.javgame.pay.Order;

/** Tells the game's statistics of each payment step, as a broadcast. */
public class BuyStatistics {
	public static final String ACTION = "com.javgame.utility.BUY_STATISTICS";

	public enum CodeType {
		CODE_REQUEST_PAY, CODE_RESPONSE_PAY
	}

	public static void sendBroadcast(Context context, Order order, ResultResponse result, CodeType type) {
		Intent intent = new Intent(ACTION).putExtra("type", type.name()).putExtra("itemid", order.itemid)
				.putExtra("price", order.price);
		// With a null result the intent has no code or msg extras at all; order must not be null,
		// since its fields are read first.
		if (result != null) {
			intent.putExtra("code", result.code).putExtra("msg", result.msg);
		}
		context.sendBroadcast(intent);
	}
}
