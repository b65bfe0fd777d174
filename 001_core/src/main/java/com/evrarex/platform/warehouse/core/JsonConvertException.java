/*
 * Unchecked exception carrying a message and the underlying cause when JSON conversion fails.
 */
package com.evrarex.platform.warehouse.core;

/**
 * JSON 转换失败时抛出的非受检异常，调用方无需声明
 */
public class JsonConvertException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JsonConvertException(String message, Throwable cause) {
		super(message, cause);
	}
}
