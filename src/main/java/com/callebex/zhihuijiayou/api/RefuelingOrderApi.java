/*
 * Declares Retrofit endpoints for refueling orders: creating one from a PaymentRequest, paging
 * through past orders and their invoicing records, and loading one order either by id or through a
 * coupon. Both detail lookups return the same RefuelingOrder type, and both paged listings return
 * a PageResponse of OrderInfo.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.order.model.OrderReply;
import com.callebex.zhihuijiayou.order.model.RefuelingOrder;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.trade.CouponRequest;
import com.callebex.zhihuijiayou.payment.PaymentRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both listings take PagedRequest without a type argument, so the compiler checks no filter type.
 * createRefuelingOrder returns an OrderReply, the type that PayApi.payCallback also returns.
 */
public interface RefuelingOrderApi {

    /**
     * 加油订单历史记录
     * @param request
     * @return
     */
    @POST(value = "refuelingOrder/refuelingOrderRecord")
    Flowable<ApiResponse<PageResponse<OrderInfo>>> listRefuelingOrders(@Body PagedRequest request);

    /**
     * 查询加油订单详情
     * @param request
     * @return
     */
    @POST(value = "refuelingOrder/refuelingOrderDetails")
    Flowable<ApiResponse<RefuelingOrder>> getRefuelingOrderDetails(@Body IdRequest request);

    /**
     * 按优惠券查询加油订单详情
     * @param request
     * @return
     */
    @POST(value = "refuelingOrder/refuelingOrderDetailsByCoupons")
    Flowable<ApiResponse<RefuelingOrder>> getRefuelingDetailsByCoupons(@Body CouponRequest request);

    /**
     * 创建加油订单
     * @param request
     * @return
     */
    @POST(value = "refuelingOrder/createRefuelingOrder")
    Flowable<ApiResponse<OrderReply>> createRefuelingOrder(@Body PaymentRequest request);

    /**
     * 查询加油订单开票记录
     * @param request
     * @return
     */
    @POST(value = "refuelingOrder/refuelingOrderInvoice")
    Flowable<ApiResponse<PageResponse<OrderInfo>>> listRefuelingOrderInvoices(@Body PagedRequest request);

}
