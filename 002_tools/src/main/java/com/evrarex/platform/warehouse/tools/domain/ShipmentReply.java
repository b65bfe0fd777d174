/*
 * Carries the answer to a pull task: deliver and pull numbers, an OK or NG state, the sender and
 * receiver, the operator and the enterprise. It serializes to JSON with null and empty fields left
 * out. The type field starts as "pull-reply", so every new instance writes it. The reported
 * voucher type is fixed to CURRENT_VOUCHER_TYPE, which comes through ShipCommon; the voucherType
 * field is written only by its setter.
 */
package com.evrarex.platform.warehouse.tools.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.evrarex.platform.warehouse.core.domain.VoucherType;
import com.evrarex.platform.warehouse.core.domain.shipment.ShipCommon;
import com.evrarex.platform.warehouse.core.util.JacksonUtils;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ShipmentReply extends AbstractReply implements ShipCommon {

    private static final long serialVersionUID = 951104228730106127L;

    /**
     * 物流企业在交货通知中收到了提货任务，但状态为异常: "NG"
     */
    public enum PullState {
        /**
         * 确认
         */
        OK,
        /***
         * 异常
         */
        NG
    }

    private String deliverNo;
    private String pullNo;
    /**
     * Jackson writes the enum by name by default, so the JSON value is "OK" or "NG", and null is
     * omitted.
     */
    private PullState state;
    private String docType;
    private String operator;
    private String receiverUU;
    private String senderUU;
    private String enterprise;
    /**
     * Every new instance starts with this value, so it appears in the JSON unless it is replaced
     * with null or an empty string.
     */
    private String type = "pull-reply";

    private VoucherType voucherType;

    /**
     * Returns the inherited constant whatever setVoucherType stored, so the JSON voucherType
     * property always carries that constant.
     */
    @Override
    public VoucherType getVoucherType() {
        return CURRENT_VOUCHER_TYPE;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public String getPullNo() {
        return pullNo;
    }

    public void setPullNo(String pullNo) {
        this.pullNo = pullNo;
    }

    public PullState getState() {
        return state;
    }

    public void setState(PullState state) {
        this.state = state;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public String getReceiverUU() {
        return receiverUU;
    }

    public void setReceiverUU(String receiverUU) {
        this.receiverUU = receiverUU;
    }

    public String getSenderUU() {
        return senderUU;
    }

    public void setSenderUU(String senderUU) {
        this.senderUU = senderUU;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoucherType(VoucherType voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * @return String return the JSON representation of this object.
     */
    @Override
    public String toString() {
        // Uses the same JacksonUtils call as AbstractReply, so the output is the NON_EMPTY JSON of
        // this reply.
        return JacksonUtils.toJson(this);
    }
}
