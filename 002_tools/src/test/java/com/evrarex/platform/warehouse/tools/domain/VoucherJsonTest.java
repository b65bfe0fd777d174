/*
 * Checks the JSON that ShipmentReply and ShipmentDetail produce from toString, and that
 * JacksonUtils reads a reply back with its fields intact.
 */
package com.evrarex.platform.warehouse.tools.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrarex.platform.warehouse.core.util.JacksonUtils;

import org.junit.jupiter.api.Test;

class VoucherJsonTest {

    @Test
    void shipmentReplyJsonRoundTrips() {
        ShipmentReply reply = new ShipmentReply();
        reply.setDeliverNo("D1");
        reply.setPullNo("P1");
        reply.setState(ShipmentReply.PullState.NG);
        // toString is expected to give JSON that contains fixed voucherType and type values and no
        // operator property, even though none of these were set.
        String json = reply.toString();
        assertTrue(json.contains("\"voucherType\":\"STOCK_OUT\""), json);
        assertTrue(json.contains("\"type\":\"pull-reply\""), json);
        assertFalse(json.contains("operator"), json);

        ShipmentReply back = JacksonUtils.fromJson(json, ShipmentReply.class);
        assertEquals("D1", back.getDeliverNo());
        assertEquals("P1", back.getPullNo());
        assertEquals(ShipmentReply.PullState.NG, back.getState());
    }

    @Test
    void shipmentDetailJsonLeavesOutIds() {
        ShipmentDetail detail = new ShipmentDetail();
        detail.setId(7);
        detail.setMainid(8);
        detail.setPullNo("P1");
        String json = detail.toString();
        assertTrue(json.contains("\"pullNo\":\"P1\""), json);
        // Matching id followed by a quote catches both the id and the mainid keys, so neither may
        // appear even though both were set.
        assertFalse(json.contains("id\""), json);
    }
}
