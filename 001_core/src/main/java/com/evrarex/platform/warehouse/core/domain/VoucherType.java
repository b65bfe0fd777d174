package com.evrarex.platform.warehouse.core.domain;

/**
 * Kinds of warehouse voucher. Each *Common interface pins one of these as its
 * CURRENT_VOUCHER_TYPE.
 */
public enum VoucherType {

	// 出货单
	STOCK_OUT,

	// 收货单
	STOCK_IN,

	// 转仓单
	STOCK_TRANSFER,

	// 移货单
	STOCK_ITEM
}
