/*
 * Defines an empty interface, so implementing types share one type without having to provide any
 * methods.
 */
package com.evrarex.platform.warehouse.tools.domain;

public interface Voucher {
}
