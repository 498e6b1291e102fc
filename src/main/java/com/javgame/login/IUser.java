/*
 * Channel sign-in contract: login and logout, plus taking a login response string.
 */
package com.javgame.login;

public interface IUser {
	void login(String loginData);

	void logout();

	void setLoginResponse(String response);
}
