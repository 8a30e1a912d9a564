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

import b.a.c_2;
import d.c.a_2;
import d.c.o;

import java.util.List;

/**
 * Gas station listing, favourites and station coupons.
 */
public interface ShopApi {

    /**
     * 查询加油站列表
     * @param request
     * @return
     */
    @o(a = "shop/shopList")
    c_2<ApiResponse<PageResponse<GasStation>>> listShops(@a_2 PagedRequest<NearbyQueryRequest> request);

    /**
     * 增加收藏加油站
     * @param request
     * @return
     */
    @o(a = "shop/addShopCollection")
    c_2<ApiResponse<String>> addShopCollection(@a_2 ShopIdBody request);

    /**
     * 删除收藏加油站
     * @param request
     * @return
     */
    @o(a = "shop/deleteShopCollection")
    c_2<ApiResponse<String>> deleteShopCollection(@a_2 IdsRequest request);

    /**
     * 查询加油站信息
     * @param request
     * @return
     */
    @o(a = "shop/shopDetails")
    c_2<ApiResponse<ShopDetail>> getShopDetails(@a_2 ShopIdBody request);

    /**
     * 查询加油站优惠卷
     * @param request
     * @return
     */
    @o(a = "shop/shopCoupons")
    c_2<ApiResponse<List<Coupon>>> listShopCoupons(@a_2 ShopIdRequest request);

    /**
     * 查询收藏加油站
     * @param request
     * @return
     */
    @o(a = "shop/shopCollectionList")
    c_2<ApiResponse<PageResponse<GasStation>>> listShopCollections(@a_2 PagedRequest<NearbyQueryRequest> request);
}
