/*
 * Gson request body pairing an id with a payment platform code.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class PayPlatformRequest {
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "payPlatformCode") public String payPlatformCode;

    /**
     * The no-arg form leaves both fields null for the caller to fill in later.
     */
    public PayPlatformRequest() {}

    public PayPlatformRequest(String id, String payPlatformCode) {
        this.id = id;
        this.payPlatformCode = payPlatformCode;
    }
}
