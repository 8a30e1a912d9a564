package com.callebex.zhihuijiayou.order.model;

import java.util.List;

/**
 * Refuelling order as returned in JSON; details holds the per-payment lines and wrongRefund the
 * refund record if present.
 */
public class RefuelingOrder {

    @com.d.a.a.c_2(a = "orderNo")
    public String orderNo;

    @com.d.a.a.c_2(a = "orderSum")
    public String orderSum;

    @com.d.a.a.c_2(a = "oilsName")
    public String oilsName;

    @com.d.a.a.c_2(a = "oilsPrice")
    public String oilsPrice;

    @com.d.a.a.c_2(a = "oilsMass")
    public String oilsMass;

    @com.d.a.a.c_2(a = "shopAddress")
    public String shopAddress;

    @com.d.a.a.c_2(a = "shopName")
    public String shopName;

    /**
     * Unlike OrderDetail, status here is an int, so a non-numeric JSON value will not map to it.
     */
    @com.d.a.a.c_2(a = "status")
    public int status;

    @com.d.a.a.c_2(a = "createTime")
    public String createTime;

    @com.d.a.a.c_2(a = "gunNumber")
    public String gunNumber;

    @com.d.a.a.c_2(a = "customerMobile")
    public String customerMobile;

    @com.d.a.a.c_2(a = "refuelingOrderDetailsList")
    public List<RefuelingDetail> details;

    @com.d.a.a.c_2(a = "wrongRefundOrder")
    public OrderRefund wrongRefund;

}
