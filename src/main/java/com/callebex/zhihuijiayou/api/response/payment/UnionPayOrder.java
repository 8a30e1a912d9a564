package com.callebex.zhihuijiayou.api.response.payment;

import com.google.gson.annotations.SerializedName;

/**
 * UnionPay transaction number (served by the pay-order URL): tn, or orderInfo in the coupon
 * purchase flow.
 */
public class UnionPayOrder {
    /**
     * Either field may be null. Read tn or orderInfo according to the flow.
     */
    @SerializedName(value = "tn")
    public String tn;

    @SerializedName(value = "orderInfo")
    public String orderInfo;
}
