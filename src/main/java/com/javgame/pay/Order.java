/*
 * Plain mutable order fields the game fills before PaySdk.pay; nothing here validates them.
 */
package com.javgame.pay;

public class Order {
	/** In yuan. */
	public int price;
	public String name;
	public int itemid;
	public String uid;
}
