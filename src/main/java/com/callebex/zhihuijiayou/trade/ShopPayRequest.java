package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

import java.util.List;

/**
 * Pay request for a shop; it has no constructor, so callers assign fields directly.
 */
public class ShopPayRequest {
    @c_2(a = "shopId") public String shopId;
    @c_2(a = "payPlatformCode") public String payPlatformCode;
    /**
     * Each coupon entry reuses the id/number pair type.
     */
    @c_2(a = "couponsList") public List<IdNumberRequest> couponsList;
}
