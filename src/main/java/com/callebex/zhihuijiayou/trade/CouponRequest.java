package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Request carrying a single coupons id.
 */
public class CouponRequest{
    @c_2(a = "couponsId") public String couponsId;

    /**
     * The value is stored unchanged, with no check.
     */
    public CouponRequest(String couponsId) {
        this.couponsId = couponsId;
    }
}
