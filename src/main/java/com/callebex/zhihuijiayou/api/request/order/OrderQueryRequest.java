/*
 * Order query body carrying a time string and a purchase order id, serialized by Gson under those
 * same key names.
 */
package com.callebex.zhihuijiayou.api.request.order;

import com.google.gson.annotations.SerializedName;

public class OrderQueryRequest {
    @SerializedName(value = "time")
    public String time;
    @SerializedName(value = "purchaseOrderId")
    public String purchaseOrderId;

    public OrderQueryRequest(String time, String purchaseOrderId) {
        this.time = time;
        this.purchaseOrderId = purchaseOrderId;
    }
}
