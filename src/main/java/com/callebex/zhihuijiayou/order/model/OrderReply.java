package com.callebex.zhihuijiayou.order.model;

/**
 * Response model for an order request; the "rep" key maps to an OrderDetail rather than a field of
 * the same name.
 */
public class OrderReply {

    @com.d.a.a.c_2(a = "orderNo")
    public String orderNo;

    @com.d.a.a.c_2(a = "rep")
    public OrderDetail reply;

    @com.d.a.a.c_2(a = "url")
    public String url;

}
