/*
 * Holds one order's full record as mapped by Gson from the JSON keys in each SerializedName, and
 * makes it Parcelable. The record covers amounts, the fuel's name, price and mass, station and
 * supplier data, and an optional nested OrderRefund under wrongRefundOrder. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order: sixteen strings, the int status, three
 * more strings, then the nested refund. Parcel reads by position, so the order must match on both
 * sides; a field added to one method but not the other corrupts every value after it.
 */
package com.callebex.zhihuijiayou.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String infoId;

    @com.google.gson.annotations.SerializedName(value = "orderNo")
    public String orderNo;

    @com.google.gson.annotations.SerializedName(value = "refNo")
    public String refNo;

    /**
     * Amounts such as orderSum, ticketSum and onlineSum are kept as the strings the JSON supplies,
     * and this class does no arithmetic on them.
     */
    @com.google.gson.annotations.SerializedName(value = "orderSum")
    public String orderSum;

    @com.google.gson.annotations.SerializedName(value = "ticketSum")
    public String ticketSum;

    @com.google.gson.annotations.SerializedName(value = "onlineSum")
    public String onlineSum;

    @com.google.gson.annotations.SerializedName(value = "countOnlineSum")
    public String countOnlineSum;

    @com.google.gson.annotations.SerializedName(value = "onlineTypeId")
    public String onlineTypeId;

    @com.google.gson.annotations.SerializedName(value = "oilsName")
    public String oilsName;

    @com.google.gson.annotations.SerializedName(value = "oilsPrice")
    public String oilsPrice;

    @com.google.gson.annotations.SerializedName(value = "oilsMass")
    public String oilsMass;

    @com.google.gson.annotations.SerializedName(value = "shopNumber")
    public String shopNumber;

    @com.google.gson.annotations.SerializedName(value = "shopName")
    public String shopName;

    @com.google.gson.annotations.SerializedName(value = "shopAddress")
    public String shopAddress;

    @com.google.gson.annotations.SerializedName(value = "supplierNumber")
    public String supplierNumber;

    @com.google.gson.annotations.SerializedName(value = "supplierName")
    public String supplierName;

    /**
     * An int, unlike OrderDetail's string status, so it is parcelled with writeInt and readInt. A
     * missing JSON key leaves it at 0.
     */
    @com.google.gson.annotations.SerializedName(value = "status")
    public int status;

    @com.google.gson.annotations.SerializedName(value = "channelId")
    public String channelId;

    @com.google.gson.annotations.SerializedName(value = "receipt")
    public String receipt;

    @com.google.gson.annotations.SerializedName(value = "createTime")
    public String createTime;

    /**
     * Nested refund record that Gson builds from the wrongRefundOrder object. It stays null when
     * the key is missing.
     */
    @com.google.gson.annotations.SerializedName(value = "wrongRefundOrder")
    public OrderRefund wrongRefund;

    public OrderInfo() {
    }

    protected OrderInfo(Parcel source) {
        infoId = source.readString();
        orderNo = source.readString();
        refNo = source.readString();
        orderSum = source.readString();
        ticketSum = source.readString();
        onlineSum = source.readString();
        countOnlineSum = source.readString();
        onlineTypeId = source.readString();
        oilsName = source.readString();
        oilsPrice = source.readString();
        oilsMass = source.readString();
        shopNumber = source.readString();
        shopName = source.readString();
        shopAddress = source.readString();
        supplierNumber = source.readString();
        supplierName = source.readString();
        // status is the only int in the sequence, so reading it with readString here would shift
        // every later field.
        status = source.readInt();
        channelId = source.readString();
        receipt = source.readString();
        createTime = source.readString();
        // OrderRefund's class loader lets the Parcel resolve the class name that writeParcelable
        // recorded. A null refund written on the other side comes back as null.
        wrongRefund = source.readParcelable(OrderRefund.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
        dest.writeString(orderNo);
        dest.writeString(refNo);
        dest.writeString(orderSum);
        dest.writeString(ticketSum);
        dest.writeString(onlineSum);
        dest.writeString(countOnlineSum);
        dest.writeString(onlineTypeId);
        dest.writeString(oilsName);
        dest.writeString(oilsPrice);
        dest.writeString(oilsMass);
        dest.writeString(shopNumber);
        dest.writeString(shopName);
        dest.writeString(shopAddress);
        dest.writeString(supplierNumber);
        dest.writeString(supplierName);
        dest.writeInt(status);
        dest.writeString(channelId);
        dest.writeString(receipt);
        dest.writeString(createTime);
        dest.writeParcelable(wrongRefund, flags);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

}
