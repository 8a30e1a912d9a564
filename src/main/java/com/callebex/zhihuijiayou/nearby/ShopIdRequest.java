package com.callebex.zhihuijiayou.nearby;

import com.d.a.a.c_2;

/**
 * Request carrying a single shop id.
 */
public class ShopIdRequest {

    @c_2(a = "shopId") public String shopId;

    /**
     * The shop id is stored as given.
     */
    public ShopIdRequest(String shopId) {
        this.shopId = shopId;
    }
}
