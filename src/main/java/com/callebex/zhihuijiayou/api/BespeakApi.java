package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.order.OrderQueryRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.o;

/**
 * Queue-based refuelling reservations; all three calls post a body and return the server reply as
 * a plain string.
 */
public interface BespeakApi {

    /**
     * 预约加油
     * @param request
     * @return
     */
    @o(a = "bespeakRefueling/bespeakRefueling")
    c_2<ApiResponse<String>> bespeak(@a_2 OrderQueryRequest request);

    /**
     * 取消预约
     * @param request
     * @return
     */
    @o(a = "bespeakRefueling/cancelBespeak")
    c_2<ApiResponse<String>> cancelBespeak(@a_2 IdRequest request);

    /**
     * 查询预约队列信息
     * @param request
     * @return
     */
    @o(a = "bespeakRefueling/findNum")
    c_2<ApiResponse<String>> queryBespeakNum(@a_2 OrderQueryRequest request);
}
