package com.callebex.zhihuijiayou.http.response.coupon;

import com.google.gson.annotations.SerializedName;

/**
 * How many coupons the user has by state (purchaseOrder/myCouponsCount).
 */
public class CouponCount {
    @SerializedName(value = "notUsedNum")
    public String notUsedNum;

    @SerializedName(value = "usedNum")
    public String usedNum;

    @SerializedName(value = "expiredNum")
    public String expiredNum;

    /**
     * All counts stay strings as sent, and a missing key leaves null. Parse them before comparing
     * or adding.
     */
    @SerializedName(value = "allNum")
    public String allNum;
}
