package com.callebex.zhihuijiayou.nearby;

import com.d.a.a.c_2;

/**
 * Body carrying a single shop id, with the same shape as ShopIdRequest.
 */
public class ShopIdBody {
    @c_2(a = "shopId") public String shopId;

    /**
     * The shop id is stored as given.
     */
    public ShopIdBody(String shopId) {
        this.shopId = shopId;
    }
}
