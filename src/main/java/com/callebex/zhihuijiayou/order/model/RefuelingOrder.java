/*
 * Gson target for a refueling order summary, with its fuel, station and customer fields, a list of
 * RefuelingDetail lines and an optional OrderRefund. Unlike OrderInfo it is not Parcelable, so it
 * is decoded from JSON but not passed through a Parcel by this class.
 */
package com.callebex.zhihuijiayou.order.model;

import java.util.List;

public class RefuelingOrder {

    @com.google.gson.annotations.SerializedName(value = "orderNo")
    public String orderNo;

    @com.google.gson.annotations.SerializedName(value = "orderSum")
    public String orderSum;

    @com.google.gson.annotations.SerializedName(value = "oilsName")
    public String oilsName;

    @com.google.gson.annotations.SerializedName(value = "oilsPrice")
    public String oilsPrice;

    @com.google.gson.annotations.SerializedName(value = "oilsMass")
    public String oilsMass;

    @com.google.gson.annotations.SerializedName(value = "shopAddress")
    public String shopAddress;

    @com.google.gson.annotations.SerializedName(value = "shopName")
    public String shopName;

    @com.google.gson.annotations.SerializedName(value = "status")
    public int status;

    @com.google.gson.annotations.SerializedName(value = "createTime")
    public String createTime;

    @com.google.gson.annotations.SerializedName(value = "gunNumber")
    public String gunNumber;

    @com.google.gson.annotations.SerializedName(value = "customerMobile")
    public String customerMobile;

    /**
     * Each element is one RefuelingDetail decoded from refuelingOrderDetailsList. The field is
     * null when that key is absent.
     */
    @com.google.gson.annotations.SerializedName(value = "refuelingOrderDetailsList")
    public List<RefuelingDetail> details;

    @com.google.gson.annotations.SerializedName(value = "wrongRefundOrder")
    public OrderRefund wrongRefund;

}
