/*
 * Pins the current voucher type for stock-in code to STOCK_IN.
 */
package com.evrarex.platform.warehouse.core.domain.stockin;

import com.evrarex.platform.warehouse.core.domain.VoucherType;

public interface StockInCommon {

	// 仓储系统当前单据类型
	final static VoucherType CURRENT_VOUCHER_TYPE = VoucherType.STOCK_IN;

}
