/*
 * Checked exception from the API parsers, which MyFragment catches and logs.
 */
package com.jz.video.api;

/**
 * <p>Description:网络请求失败</p>
 */
public class ApiNetException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApiNetException(String message) {
		super(message);
	}
}
