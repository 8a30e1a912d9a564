/*
 * Gson request body holding a single shop id, serialized under the key "shopId".
 */
package com.callebex.zhihuijiayou.nearby;

import com.google.gson.annotations.SerializedName;

public class ShopIdBody {
    @SerializedName(value = "shopId") public String shopId;

    public ShopIdBody(String shopId) {
        this.shopId = shopId;
    }
}
