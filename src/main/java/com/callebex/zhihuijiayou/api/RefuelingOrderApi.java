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

import b.a.c_2;
import d.c.a_2;
import d.c.o;

/**
 * Refuelling orders, their details and their invoicing records.
 */
public interface RefuelingOrderApi {

    /**
     * 加油订单历史记录
     * @param request
     * @return
     */
    @o(a = "refuelingOrder/refuelingOrderRecord")
    c_2<ApiResponse<PageResponse<OrderInfo>>> listRefuelingOrders(@a_2 PagedRequest request);

    /**
     * 查询加油订单详情
     * @param request
     * @return
     */
    @o(a = "refuelingOrder/refuelingOrderDetails")
    c_2<ApiResponse<RefuelingOrder>> getRefuelingOrderDetails(@a_2 IdRequest request);

    /**
     * 按优惠券查询加油订单详情
     * @param request
     * @return
     */
    @o(a = "refuelingOrder/refuelingOrderDetailsByCoupons")
    c_2<ApiResponse<RefuelingOrder>> getRefuelingDetailsByCoupons(@a_2 CouponRequest request);

    /**
     * 创建加油订单
     * @param request
     * @return
     */
    @o(a = "refuelingOrder/createRefuelingOrder")
    c_2<ApiResponse<OrderReply>> createRefuelingOrder(@a_2 PaymentRequest request);

    /**
     * 查询加油订单开票记录
     * @param request
     * @return
     */
    @o(a = "refuelingOrder/refuelingOrderInvoice")
    c_2<ApiResponse<PageResponse<OrderInfo>>> listRefuelingOrderInvoices(@a_2 PagedRequest request);

}
