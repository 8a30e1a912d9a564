package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Request pairing an id with a pay platform code.
 */
public class PayPlatformRequest {
    @c_2(a = "id") public String id;
    @c_2(a = "payPlatformCode") public String payPlatformCode;

    /**
     * The no-argument form leaves both fields null for later assignment.
     */
    public PayPlatformRequest() {}

    /**
     * Sets both fields without validation.
     */
    public PayPlatformRequest(String id, String payPlatformCode) {
        this.id = id;
        this.payPlatformCode = payPlatformCode;
    }
}
