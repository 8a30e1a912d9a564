/*
 * Holds one order detail decoded by Gson, with each field filled from the JSON key named in its
 * SerializedName annotation, and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the ten strings and then the coupon-number list, and the Parcel constructor
 * reads them back in that same order. CREATOR hands incoming parcels to that constructor. Change
 * both sides together: reads go by position, so a moved or added field would shift every later
 * value.
 */
package com.callebex.zhihuijiayou.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetail implements Parcelable {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String detailId;

    @com.google.gson.annotations.SerializedName(value = "status")
    public String status;

    @com.google.gson.annotations.SerializedName(value = "shopCode")
    public String shopCode;

    @com.google.gson.annotations.SerializedName(value = "date")
    public String date;

    @com.google.gson.annotations.SerializedName(value = "amount")
    public String amount;

    @com.google.gson.annotations.SerializedName(value = "oneLineAmount")
    public String oneLineAmount;

    @com.google.gson.annotations.SerializedName(value = "shopName")
    public String shopName;

    @com.google.gson.annotations.SerializedName(value = "goodsCode")
    public String goodsCode;

    @com.google.gson.annotations.SerializedName(value = "goodsName")
    public String goodsName;

    @com.google.gson.annotations.SerializedName(value = "gunNumber")
    public String gunNumber;

    /**
     * Filled from the JSON key couponsNumber as a list of strings, and left null when that key is
     * absent.
     */
    @com.google.gson.annotations.SerializedName(value = "couponsNumber")
    public List<String> couponNumbers;

    public OrderDetail() {
    }

    /**
     * Called by CREATOR.createFromParcel. A null string or list written by writeToParcel comes
     * back as null here.
     */
    protected OrderDetail(Parcel source) {
        detailId = source.readString();
        status = source.readString();
        shopCode = source.readString();
        date = source.readString();
        amount = source.readString();
        oneLineAmount = source.readString();
        shopName = source.readString();
        goodsCode = source.readString();
        goodsName = source.readString();
        gunNumber = source.readString();
        // The list is read last because writeStringList wrote it last, after all ten strings.
        couponNumbers = source.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailId);
        dest.writeString(status);
        dest.writeString(shopCode);
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(oneLineAmount);
        dest.writeString(shopName);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeString(gunNumber);
        dest.writeStringList(couponNumbers);
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

}
