/*
 * Declares the Retrofit endpoints for the refueling reservation queue: making a reservation,
 * cancelling one by id, and querying the queue information. Making a reservation and querying the
 * queue post the same OrderQueryRequest body. Each call yields a Flowable of ApiResponse carrying
 * only a string payload.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.order.OrderQueryRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BespeakApi {

    /**
     * 预约加油
     * @param request
     * @return
     */
    @POST(value = "bespeakRefueling/bespeakRefueling")
    Flowable<ApiResponse<String>> bespeak(@Body OrderQueryRequest request);

    /**
     * 取消预约
     * @param request
     * @return
     */
    @POST(value = "bespeakRefueling/cancelBespeak")
    Flowable<ApiResponse<String>> cancelBespeak(@Body IdRequest request);

    /**
     * 查询预约队列信息
     * @param request
     * @return
     */
    @POST(value = "bespeakRefueling/findNum")
    Flowable<ApiResponse<String>> queryBespeakNum(@Body OrderQueryRequest request);
}
