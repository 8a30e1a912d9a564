package com.callebex.zhihuijiayou.trade;

import com.d.a.a.c_2;

/**
 * Request keyed by shop code, with an optional goods code.
 */
public class ShopGoodsRequest {

    @c_2(a = "shopCode") public String shopCode;
    @c_2(a = "goodsCode") public String goodsCode;

    /**
     * Leaves goodsCode null, for calls that need only the shop.
     */
    public ShopGoodsRequest(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * Sets both codes; neither is checked for null.
     */
    public ShopGoodsRequest(String shopCode, String goodsCode) {
        this.shopCode = shopCode;
        this.goodsCode = goodsCode;
    }
}
