/*
 * Shop payment body holding a shop id, a platform code and coupon entries, like PaymentRequest
 * without its goods, amount, oilsMass and gunNumber fields.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopPayRequest {
    @SerializedName(value = "shopId") public String shopId;
    @SerializedName(value = "payPlatformCode") public String payPlatformCode;
    @SerializedName(value = "couponsList") public List<IdNumberRequest> couponsList;
}
