package com.javgame.pay;

/** The game server's answer to an order. */
public class OrderResponse {
	private final String orderID;

	public OrderResponse(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderID() {
		return orderID;
	}
}
