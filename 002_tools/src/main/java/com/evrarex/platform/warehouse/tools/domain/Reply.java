/*
 * Contract for replies: each one exposes a VoucherType and a receiverUU string.
 */
package com.evrarex.platform.warehouse.tools.domain;

import com.evrarex.platform.warehouse.core.domain.VoucherType;

public interface Reply {
    public VoucherType getVoucherType();

    public String getReceiverUU();
}
