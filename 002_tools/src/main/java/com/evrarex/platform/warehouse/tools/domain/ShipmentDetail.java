/*
 * Holds one shipment line as a JSON-bound bean: pull number and line, product and batch codes,
 * quantity, customer part data, price, currency and three free attributes. Jackson reads and
 * writes it through its getters and setters. The NON_EMPTY rule leaves out unset values. id and
 * mainid are excluded from JSON in both directions, so they serve only local use. toString returns
 * that same JSON.
 */
package com.evrarex.platform.warehouse.tools.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.evrarex.platform.warehouse.core.util.JacksonUtils;

/**
 * NON_EMPTY drops null fields and empty strings, so unset String fields and a null salesPrice do
 * not appear in the output.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ShipmentDetail {
    /**
     * Ignored when writing and when parsing JSON, so an object built from JSON keeps id at 0 until
     * it is set in code.
     */
    @JsonIgnore
    private long id;
    /**
     * Ignored in both directions like id, so a parsed object has mainid 0 until it is assigned.
     */
    @JsonIgnore
    private long mainid;
    /**
     * 销售提货单号
     */
    private String pullNo;
    /**
     * 提货单行号
     */
    private String pullLineNo;
    /**
     * 成品编号
     */
    private String prodCode;

    /**
     * 实出重量
     */
    private int outQty;

    /**
     * 批次编号
     */
    private String batchCode;

    /**
     * 客户零件号
     */
    private String custProdCode;

    /**
     * PO单号
     */
    private String poCode;

    /**
     * 客户零件号规格型号
     */
    private String custProdSpec;

    /**
     * 不含税单价
     */
    private Double salesPrice;

    /**
     * 产品规格
     */
    private String spec;
    /**
     * 币种
     */
    private String purCurrency;
    /**
     * userdef1 对应自定义字段
     */
    private String attribute1;
    /**
     * userdef2 对应自定义字段
     */
    private String attribute2;
    /**
     * userdef3 对应自定义字段
     */
    private String attribute3;

    public String getPullLineNo() {
        return pullLineNo;
    }

    public void setPullLineNo(String pullLineNo) {
        this.pullLineNo = pullLineNo;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    /**
     * outQty is a primitive int, so an unset quantity reads as 0 rather than null, unlike
     * salesPrice.
     */
    public int getOutQty() {
        return outQty;
    }

    public void setOutQty(int outQty) {
        this.outQty = outQty;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getCustProdCode() {
        return custProdCode;
    }

    public void setCustProdCode(String custProdCode) {
        this.custProdCode = custProdCode;
    }

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
    }

    public String getCustProdSpec() {
        return custProdSpec;
    }

    public void setCustProdSpec(String custProdSpec) {
        this.custProdSpec = custProdSpec;
    }

    /**
     * Returns null when no price was set, and unboxing it straight to double would then throw
     * NullPointerException.
     */
    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * The three attribute fields are plain strings with no checks; each is written under its own
     * field name and left out when null or empty.
     */
    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    /**
     * @return String return the JSON representation of this object.
     */
    @Override
    public String toString() {
        // Follows the same annotations, so id and mainid never appear in this string and null or
        // empty fields are omitted.
        return JacksonUtils.toJson(this);
    }

    public String getPullNo() {
        return pullNo;
    }

    public void setPullNo(String pullNo) {
        this.pullNo = pullNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMainid() {
        return mainid;
    }

    public void setMainid(long mainid) {
        this.mainid = mainid;
    }

    /**
     * Declared at the end, but it serializes like any other field under the name purCurrency.
     */
    public String getPurCurrency() {
        return purCurrency;
    }

    public void setPurCurrency(String purCurrency) {
        this.purCurrency = purCurrency;
    }
}
