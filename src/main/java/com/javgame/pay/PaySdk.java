package com.javgame.pay;

import android.app.Activity;

/** Joins the game to the channel's IPay and keeps the order being paid. */
public class PaySdk {
	private static final PaySdk instance = new PaySdk();
	private Activity context;
	private IPay pay;
	private Order order;

	public static PaySdk getInstance() {
		return instance;
	}

	public void init(Activity context, IPay pay) {
		this.context = context;
		this.pay = pay;
	}

	public Activity getContext() {
		return context;
	}

	public Order getOrder() {
		return order;
	}

	public void pay(Order order, OrderResponse response) {
		this.order = order;
		pay.pay(response);
	}
}
