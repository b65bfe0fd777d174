/*
 * Pins the current voucher type for outbound shipment code to STOCK_OUT.
 */
package com.evrarex.platform.warehouse.core.domain.shipment;

import com.evrarex.platform.warehouse.core.domain.VoucherType;

public interface ShipCommon {

	// 仓储系统当前单据类型
	final static VoucherType CURRENT_VOUCHER_TYPE = VoucherType.STOCK_OUT;
}
