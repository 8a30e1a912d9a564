/*
 * Gson request body naming a shop code and, optionally, a goods code.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class ShopGoodsRequest {

    @SerializedName(value = "shopCode") public String shopCode;
    @SerializedName(value = "goodsCode") public String goodsCode;

    /**
     * Leaves goodsCode null; use the two-argument constructor to set both fields.
     */
    public ShopGoodsRequest(String shopCode) {
        this.shopCode = shopCode;
    }

    public ShopGoodsRequest(String shopCode, String goodsCode) {
        this.shopCode = shopCode;
        this.goodsCode = goodsCode;
    }
}
