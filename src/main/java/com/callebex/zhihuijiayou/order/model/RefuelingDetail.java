package com.callebex.zhihuijiayou.order.model;

/**
 * One line of a refuelling order's payment breakdown, with the JSON "amount" key mapped to
 * payAmount.
 */
public class RefuelingDetail {

    @com.d.a.a.c_2(a = "payMethodId")
    public int payMethodId;

    @com.d.a.a.c_2(a = "couponsNumber")
    public String couponNumber;

    @com.d.a.a.c_2(a = "parValue")
    public String parValue;

    @com.d.a.a.c_2(a = "amount")
    public String payAmount;

    @com.d.a.a.c_2(a = "serialNumber")
    public String serialNumber;

}
