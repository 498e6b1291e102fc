/*
 * Declares the channel's quit and more actions, taking no arguments.
 */
package com.javgame.intergration;

public interface IThirdMethod {
	void quit();

	void more();
}
