/*
 * Declares GET calls whose whole address is passed at call time through @Url instead of a fixed
 * path. Each decodes the body directly into a list of order objects, with no ApiResponse envelope
 * around it.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.api.response.payment.UnionPayOrder;
import com.callebex.zhihuijiayou.api.response.payment.WechatPayOrder;
import com.callebex.zhihuijiayou.api.response.payment.AlipayOrder;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.List;

public interface UrlApi {

    @GET
    Flowable<List<AlipayOrder>> fetchAlipayOrders(@Url String url);

    @GET
    Flowable<List<WechatPayOrder>> fetchWechatPayOrders(@Url String url);

    @GET
    Flowable<List<UnionPayOrder>> fetchUnionPayOrders(@Url String url);
}
