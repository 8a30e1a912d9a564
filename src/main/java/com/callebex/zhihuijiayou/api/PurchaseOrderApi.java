package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.net.model.purchase.CouponCount;
import com.callebex.zhihuijiayou.net.model.purchase.CouponDetails;
import com.callebex.zhihuijiayou.net.model.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.net.model.purchase.Order;
import com.callebex.zhihuijiayou.net.model.purchase.OrderDetail;
import com.callebex.zhihuijiayou.net.model.purchase.OrderSubmitResult;
import com.callebex.zhihuijiayou.shop.model.ShopDetail;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.trade.IdDetailsRequest;
import com.callebex.zhihuijiayou.trade.IdTypeInfo;
import com.callebex.zhihuijiayou.trade.IdTypeRequest;
import com.callebex.zhihuijiayou.trade.PayPlatformRequest;
import com.callebex.zhihuijiayou.trade.ShopGoodsRequest;
import com.callebex.zhihuijiayou.trade.ShopPayRequest;
import com.callebex.zhihuijiayou.trade.StatusInfo;
import com.callebex.zhihuijiayou.trade.StatusResponse;

import b.a.c_2;
import d.c.a_2;
import d.c.o;

import java.util.List;

/**
 * Coupon purchase orders and the electronic coupons bought through them.
 */
public interface PurchaseOrderApi {

    /**
     * 我的优惠券查询接口
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/myCoupons")
    c_2<ApiResponse<PageResponse<ElectronicCoupon>>> listMyCoupons(@a_2 PagedRequest<StatusResponse> request);

    /**
     * 申请退款操作
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/refund")
    c_2<ApiResponse<String>> refund(@a_2 IdDetailsRequest request);

    /**
     * 查询优惠券详情
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/myCouponsDetails")
    c_2<ApiResponse<CouponDetails>> getCouponDetails(@a_2 IdTypeRequest request);

    /**
     * 取消待支付订单
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/cancelOrder")
    c_2<ApiResponse<String>> cancelOrder(@a_2 IdRequest request);

    /**
     * 待支付订单付款接口
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/purchaseOrderPayment")
    c_2<ApiResponse<OrderSubmitResult>> payPurchaseOrder(@a_2 PayPlatformRequest request);

    /**
     * 创建采购订单
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/createPurchaseOrder")
    c_2<ApiResponse<OrderSubmitResult>> createPurchaseOrder(@a_2 ShopPayRequest request);

    /**
     * 查询采购订单详情
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/purchaseOrderDetails")
    c_2<ApiResponse<OrderDetail>> getPurchaseOrderDetails(@a_2 IdTypeInfo request);

    /**
     * 获取采购商品
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/goodsListByPurchaseOrder")
    c_2<ApiResponse<ShopDetail>> listGoodsByPurchaseOrder(@a_2 IdRequest request);

    /**
     * 查询采购订单记录
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/purchaseOrderRecord")
    c_2<ApiResponse<PageResponse<Order>>> listPurchaseOrderRecords(@a_2 PagedRequest<StatusInfo> request);

    /**
     * 查询优惠券数量
     * @return
     */
    @o(a = "purchaseOrder/myCouponsCount")
    c_2<ApiResponse<CouponCount>> countMyCoupons();

    /**
     * 按加油站查询我的优惠券
     * @param request
     * @return
     */
    @o(a = "purchaseOrder/myCouponsByShop")
    c_2<ApiResponse<List<ElectronicCoupon>>> listMyCouponsByShop(@a_2 ShopGoodsRequest request);
}
