/*
 * Channel payment contract: pay for an OrderResponse and expose an order key string.
 */
package com.javgame.pay;

public interface IPay {
	void pay(OrderResponse response);

	String getOrderKey();
}
