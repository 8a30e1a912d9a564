/*
 * Gson request body carrying one coupon id under the JSON key "couponsId".
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class CouponRequest{
    @SerializedName(value = "couponsId") public String couponsId;

    public CouponRequest(String couponsId) {
        this.couponsId = couponsId;
    }
}
