package com.callebex.zhihuijiayou.api.request.order;

import com.d.a.a.c_2;

public class OrderQueryRequest {
    @c_2(a = "time")
    public String time;
    @c_2(a = "purchaseOrderId")
    public String purchaseOrderId;

    public OrderQueryRequest(String time, String purchaseOrderId) {
        this.time = time;
        this.purchaseOrderId = purchaseOrderId;
    }
}
