/*
 * Holds a goods item's code and name with two price strings, goodsPrice and areaPrice, as mapped
 * by Gson, and makes it Parcelable. All four fields are strings, written and read in the same
 * order with areaPrice first. ShopDetail uses this type both for its goods list and for its single
 * favorable-price entry.
 */
package com.callebex.zhihuijiayou.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPrice implements Parcelable {

    @com.google.gson.annotations.SerializedName(value = "areaPrice")
    public String areaPrice;

    @com.google.gson.annotations.SerializedName(value = "goodsCode")
    public String goodsCode;

    @com.google.gson.annotations.SerializedName(value = "goodsName")
    public String goodsName;

    @com.google.gson.annotations.SerializedName(value = "goodsPrice")
    public String goodsPrice;

    public GoodsPrice() {
    }

    /**
     * Reads the four strings in writeToParcel's order. A null written there comes back as null.
     */
    protected GoodsPrice(Parcel source) {
        areaPrice = source.readString();
        goodsCode = source.readString();
        goodsName = source.readString();
        goodsPrice = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaPrice);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
    }

    public static final Creator<GoodsPrice> CREATOR = new Creator<GoodsPrice>() {
        @Override
        public GoodsPrice createFromParcel(Parcel source) {
            return new GoodsPrice(source);
        }

        @Override
        public GoodsPrice[] newArray(int size) {
            return new GoodsPrice[size];
        }
    };

}
