package com.callebex.zhihuijiayou.api.response.purchase;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase order created or paid (purchaseOrder/createPurchaseOrder, purchaseOrderPayment);
 * paymentId = payOrderNo is the pay-order URL.
 */
public class OrderSubmitResult {
    @SerializedName(value = "purchaseOrderId")
    public String purchaseOrderId;

    @SerializedName(value = "orderNo")
    public String orderNo;

    /**
     * amount is the string the server sent. Convert it before doing any arithmetic on it.
     */
    @SerializedName(value = "amount")
    public String amount;

    /**
     * The pay-order URL arrives under both paymentId and payOrderNo.
     */
    @SerializedName(value = "paymentId")
    public String paymentId;

    @SerializedName(value = "payOrderNo")
    public String payOrderNo;
}
