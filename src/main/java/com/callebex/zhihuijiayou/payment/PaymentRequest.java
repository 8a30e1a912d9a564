/*
 * Gson payment body of six string fields plus a coupon list; amount and oilsMass travel as
 * strings, not numbers, so callers format them before assigning.
 */
package com.callebex.zhihuijiayou.payment;

import com.callebex.zhihuijiayou.trade.IdNumberRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRequest {
    @SerializedName(value = "goodsCode") public String goodsCode;
    @SerializedName(value = "shopId") public String shopId;
    @SerializedName(value = "amount") public String amount;
    @SerializedName(value = "oilsMass") public String oilsMass;
    @SerializedName(value = "gunNumber") public String gunNumber;
    @SerializedName(value = "payPlatformCode") public String payPlatformCode;
    /**
     * Each entry is an IdNumberRequest, so it serializes as an object with "id" and "number".
     */
    @SerializedName(value = "couponsList") public List<IdNumberRequest> couponsList;
}
