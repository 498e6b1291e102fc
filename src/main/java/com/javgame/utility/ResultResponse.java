/*
 * Immutable pair of a result code and message, both kept as strings.
 */
package com.javgame.utility;

public class ResultResponse {
	public final String code;
	public final String msg;

	public ResultResponse(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
