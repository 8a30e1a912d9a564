/*
 * Carries the details of one owned coupon as Gson maps them from the response, each field under
 * the JSON key in its annotation. Every value, quantity, amount, status and the times included,
 * stays the string that was sent, so callers do any number or date formatting.
 */
package com.callebex.zhihuijiayou.http.response.coupon;

import com.google.gson.annotations.SerializedName;

/**
 * One owned coupon in detail (purchaseOrder/myCouponsDetails); status "1" not used ... "7" locked
 * as in ElectronicCoupon.
 */
public class CouponDetails {
    @SerializedName(value = "couponName")
    public String couponName;

    @SerializedName(value = "quantity")
    public String quantity;

    @SerializedName(value = "unit")
    public String unit;

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "status")
    public String status;

    @SerializedName(value = "couponNumber")
    public String couponNumber;

    @SerializedName(value = "validTime")
    public String validTime;

    @SerializedName(value = "purchaseTime")
    public String purchaseTime;

    @SerializedName(value = "useTime")
    public String useTime;

    @SerializedName(value = "refundTime")
    public String refundTime;

    @SerializedName(value = "stationName")
    public String stationName;
}
