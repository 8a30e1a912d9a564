/*
 * Gson request body with one "shopId" string, giving the same JSON shape as ShopIdBody.
 */
package com.callebex.zhihuijiayou.nearby;

import com.google.gson.annotations.SerializedName;

public class ShopIdRequest {

    @SerializedName(value = "shopId") public String shopId;

    public ShopIdRequest(String shopId) {
        this.shopId = shopId;
    }
}
