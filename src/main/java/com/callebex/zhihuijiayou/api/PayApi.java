package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.order.model.OrderReply;
import com.callebex.zhihuijiayou.order.OrderNoRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.o;

/**
 * Payment confirmation sent after the payment step.
 */
public interface PayApi {

    /**
     * 支付回调接口
     * @param request
     * @return
     */
    @o(a = "pay/payCallback")
    c_2<ApiResponse<OrderReply>> payCallback(@a_2 OrderNoRequest request);
}
