/*
 * Unchecked exception with only a message, used to report a failed platform reply.
 */
package com.evrarex.platform.warehouse.tools.exception;

/**
 * 平台返回失败（success 为 false）时抛出
 */
public class RequestFailException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RequestFailException(String message) {
        super(message);
    }
}
