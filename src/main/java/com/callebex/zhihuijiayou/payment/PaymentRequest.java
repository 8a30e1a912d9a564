package com.callebex.zhihuijiayou.payment;

import com.callebex.zhihuijiayou.trade.IdNumberRequest;
import com.d.a.a.c_2;

import java.util.List;

/**
 * Payment request; all fields are public and start null.
 */
public class PaymentRequest {
    @c_2(a = "goodsCode") public String goodsCode;
    @c_2(a = "shopId") public String shopId;
    /**
     * The amount is a string, so its numeric format is up to the caller.
     */
    @c_2(a = "amount") public String amount;
    @c_2(a = "oilsMass") public String oilsMass;
    @c_2(a = "gunNumber") public String gunNumber;
    @c_2(a = "payPlatformCode") public String payPlatformCode;
    /**
     * Coupon entries reuse the id/number pair type.
     */
    @c_2(a = "couponsList") public List<IdNumberRequest> couponsList;
}
