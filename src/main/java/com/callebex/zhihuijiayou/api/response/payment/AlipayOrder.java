package com.callebex.zhihuijiayou.api.response.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Signed Alipay order string (served by the pay-order URL).
 */
public class AlipayOrder {
    /**
     * Passed on unchanged; altering the signed string would break its signature.
     */
    @SerializedName(value = "orderInfo")
    public String orderInfo;
}
