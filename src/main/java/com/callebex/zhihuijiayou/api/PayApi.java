/*
 * Declares the single payment callback endpoint, which posts an OrderNoRequest and receives an
 * OrderReply inside ApiResponse. RefuelingOrderApi.createRefuelingOrder returns the same reply
 * type.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.order.model.OrderReply;
import com.callebex.zhihuijiayou.order.OrderNoRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * 支付回调接口
     * @param request
     * @return
     */
    @POST(value = "pay/payCallback")
    Flowable<ApiResponse<OrderReply>> payCallback(@Body OrderNoRequest request);
}
