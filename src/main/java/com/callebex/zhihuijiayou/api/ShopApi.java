/*
 * Declares Retrofit endpoints for gas stations: paged searches of all stations and of saved
 * stations, adding and removing saved stations, and loading one station's details or coupons. Both
 * paged searches take the same PagedRequest of NearbyQueryRequest and return a PageResponse of
 * GasStation, so one query object can drive either list.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.shop.model.Coupon;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.shop.model.ShopDetail;
import com.callebex.zhihuijiayou.api.request.IdsRequest;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.nearby.NearbyQueryRequest;
import com.callebex.zhihuijiayou.nearby.ShopIdBody;
import com.callebex.zhihuijiayou.nearby.ShopIdRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

/**
 * Adding a saved station and loading details send a ShopIdBody, removal sends an IdsRequest, and
 * the coupon lookup sends a ShopIdRequest. These bodies cannot be swapped for one another.
 */
public interface ShopApi {

    /**
     * 查询加油站列表
     * @param request
     * @return
     */
    @POST(value = "shop/shopList")
    Flowable<ApiResponse<PageResponse<GasStation>>> listShops(@Body PagedRequest<NearbyQueryRequest> request);

    /**
     * 增加收藏加油站
     * @param request
     * @return
     */
    @POST(value = "shop/addShopCollection")
    Flowable<ApiResponse<String>> addShopCollection(@Body ShopIdBody request);

    /**
     * 删除收藏加油站
     * @param request
     * @return
     */
    @POST(value = "shop/deleteShopCollection")
    Flowable<ApiResponse<String>> deleteShopCollection(@Body IdsRequest request);

    /**
     * 查询加油站信息
     * @param request
     * @return
     */
    @POST(value = "shop/shopDetails")
    Flowable<ApiResponse<ShopDetail>> getShopDetails(@Body ShopIdBody request);

    /**
     * 查询加油站优惠卷
     * @param request
     * @return
     */
    @POST(value = "shop/shopCoupons")
    Flowable<ApiResponse<List<Coupon>>> listShopCoupons(@Body ShopIdRequest request);

    /**
     * 查询收藏加油站
     * @param request
     * @return
     */
    @POST(value = "shop/shopCollectionList")
    Flowable<ApiResponse<PageResponse<GasStation>>> listShopCollections(@Body PagedRequest<NearbyQueryRequest> request);
}
