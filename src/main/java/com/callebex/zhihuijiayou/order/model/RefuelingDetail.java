/*
 * Gson target for one line of a refueling order's detail list. It holds the payment method id as
 * an int, plus the coupon number, par value, amount and serial number as strings.
 */
package com.callebex.zhihuijiayou.order.model;

public class RefuelingDetail {

    @com.google.gson.annotations.SerializedName(value = "payMethodId")
    public int payMethodId;

    @com.google.gson.annotations.SerializedName(value = "couponsNumber")
    public String couponNumber;

    @com.google.gson.annotations.SerializedName(value = "parValue")
    public String parValue;

    @com.google.gson.annotations.SerializedName(value = "amount")
    public String payAmount;

    @com.google.gson.annotations.SerializedName(value = "serialNumber")
    public String serialNumber;

}
