/*
 * Gson request body wrapping one order number under the JSON key "orderNo".
 */
package com.callebex.zhihuijiayou.order;

import com.google.gson.annotations.SerializedName;

public class OrderNoRequest {
    @SerializedName(value = "orderNo")
    public String orderNo;

    public OrderNoRequest(String orderNo) {
        this.orderNo = orderNo;
    }
}
