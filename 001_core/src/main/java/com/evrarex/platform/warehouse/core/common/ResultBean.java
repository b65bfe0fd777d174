/*
 * Mutable holder for a platform reply: a success flag, a failure message and untyped data, filled
 * and read through plain getters and setters so JSON binding can work on it.
 */
package com.evrarex.platform.warehouse.core.common;

/**
 * 平台返回的结果
 */
public class ResultBean {

	// 请求是否成功
	private Boolean success;

	// 失败时的说明
	private String message;

	// 返回的数据
	private Object data;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
