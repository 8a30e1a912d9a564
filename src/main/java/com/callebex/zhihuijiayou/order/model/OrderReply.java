/*
 * Gson target for a reply that carries an order number, a URL and the OrderDetail found under the
 * key rep.
 */
package com.callebex.zhihuijiayou.order.model;

public class OrderReply {

    @com.google.gson.annotations.SerializedName(value = "orderNo")
    public String orderNo;

    @com.google.gson.annotations.SerializedName(value = "rep")
    public OrderDetail reply;

    @com.google.gson.annotations.SerializedName(value = "url")
    public String url;

}
