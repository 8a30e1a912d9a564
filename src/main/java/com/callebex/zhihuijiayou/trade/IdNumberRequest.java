/*
 * Gson pair of id and number strings; PaymentRequest and ShopPayRequest use it for each coupon
 * entry.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public  class IdNumberRequest {

    @SerializedName(value = "id") public String id;
    @SerializedName(value = "number") public String number;

    public IdNumberRequest(String id, String number) {
        this.id = id;
        this.number = number;
    }
}
