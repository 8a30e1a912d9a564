/*
 * Declares Retrofit endpoints for purchase orders and the electronic coupons they buy. These cover
 * creating an order, paying for or cancelling an order that is still awaiting payment, requesting
 * a refund, and listing order and coupon records. They also fetch order, coupon and goods details
 * and the coupon count. createPurchaseOrder and payPurchaseOrder both return an OrderSubmitResult,
 * so one handler can process the result of either. The paged record queries wrap a StatusInfo
 * filter in PagedRequest and return a PageResponse, while the per-station coupon query returns a
 * plain list.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.http.response.coupon.CouponCount;
import com.callebex.zhihuijiayou.http.response.coupon.CouponDetails;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.api.response.purchase.Order;
import com.callebex.zhihuijiayou.api.response.purchase.OrderDetail;
import com.callebex.zhihuijiayou.api.response.purchase.OrderSubmitResult;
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

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

/**
 * countMyCoupons is a POST with no parameters, so Retrofit sends it with an empty request body.
 * The lookups use different body types: IdTypeRequest for coupon details, IdTypeInfo for order
 * details, IdDetailsRequest for refunds and IdRequest for cancelling or listing goods.
 * listGoodsByPurchaseOrder returns a ShopDetail, the same type that ShopApi.getShopDetails yields.
 */
public interface PurchaseOrderApi {

    /**
     * 我的优惠券查询接口
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/myCoupons")
    Flowable<ApiResponse<PageResponse<ElectronicCoupon>>> listMyCoupons(@Body PagedRequest<StatusInfo> request);

    /**
     * 申请退款操作
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/refund")
    Flowable<ApiResponse<String>> refund(@Body IdDetailsRequest request);

    /**
     * 查询优惠券详情
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/myCouponsDetails")
    Flowable<ApiResponse<CouponDetails>> getCouponDetails(@Body IdTypeRequest request);

    /**
     * 取消待支付订单
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/cancelOrder")
    Flowable<ApiResponse<String>> cancelOrder(@Body IdRequest request);

    /**
     * 待支付订单付款接口
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/purchaseOrderPayment")
    Flowable<ApiResponse<OrderSubmitResult>> payPurchaseOrder(@Body PayPlatformRequest request);

    /**
     * 创建采购订单
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/createPurchaseOrder")
    Flowable<ApiResponse<OrderSubmitResult>> createPurchaseOrder(@Body ShopPayRequest request);

    /**
     * 查询采购订单详情
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/purchaseOrderDetails")
    Flowable<ApiResponse<OrderDetail>> getPurchaseOrderDetails(@Body IdTypeInfo request);

    /**
     * 获取采购商品
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/goodsListByPurchaseOrder")
    Flowable<ApiResponse<ShopDetail>> listGoodsByPurchaseOrder(@Body IdRequest request);

    /**
     * 查询采购订单记录
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/purchaseOrderRecord")
    Flowable<ApiResponse<PageResponse<Order>>> listPurchaseOrderRecords(@Body PagedRequest<StatusInfo> request);

    /**
     * 查询优惠券数量
     * @return
     */
    @POST(value = "purchaseOrder/myCouponsCount")
    Flowable<ApiResponse<CouponCount>> countMyCoupons();

    /**
     * 按加油站查询我的优惠券
     * @param request
     * @return
     */
    @POST(value = "purchaseOrder/myCouponsByShop")
    Flowable<ApiResponse<List<ElectronicCoupon>>> listMyCouponsByShop(@Body ShopGoodsRequest request);
}
