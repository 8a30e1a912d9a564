package com.callebex.zhihuijiayou.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Coupon model parcelled in full, including the two client-side fields extraCount and checked that
 * have no JSON key.
 */
public class Coupon implements Parcelable {

    @com.d.a.a.c_2(a = "id")
    public String couponId;

    @com.d.a.a.c_2(a = "couponsId")
    public String couponsId;

    @com.d.a.a.c_2(a = "couponsNumber")
    public String couponsNumber;

    @com.d.a.a.c_2(a = "couponsName")
    public String couponsName;

    @com.d.a.a.c_2(a = "activityName")
    public String activityName;

    @com.d.a.a.c_2(a = "activityStartTime")
    public String activityStartTime;

    @com.d.a.a.c_2(a = "activityEndTime")
    public String activityEndTime;

    @com.d.a.a.c_2(a = "couponsType")
    public String couponsType;

    @com.d.a.a.c_2(a = "parValue")
    public String parValue;

    @com.d.a.a.c_2(a = "price")
    public String price;

    /**
     * JSON key "number" is mapped to count here; itemNumber further down is a separate key.
     */
    @com.d.a.a.c_2(a = "number")
    public int count;

    @com.d.a.a.c_2(a = "applyOils")
    public String applyOils;

    @com.d.a.a.c_2(a = "validityStartTime")
    public String validityStartTime;

    @com.d.a.a.c_2(a = "validityEndTime")
    public String validityEndTime;

    @com.d.a.a.c_2(a = "enabled")
    public String enabled;

    @com.d.a.a.c_2(a = "sales")
    public int sales;

    @com.d.a.a.c_2(a = "content")
    public String content;

    @com.d.a.a.c_2(a = "isPackage")
    public int packageFlag;

    @com.d.a.a.c_2(a = "itemStock")
    public int itemStock;

    @com.d.a.a.c_2(a = "itemNumber")
    public int itemNumber;

    @com.d.a.a.c_2(a = "rule")
    public List<String> rule;

    /**
     * Client-side state only: not mapped from JSON, but still parcelled so it survives passing
     * between components.
     */
    public int extraCount;

    public boolean checked;

    public Coupon() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: strings, ints, the rule list, then
     * extraCount and checked last.
     */
    protected Coupon(Parcel source) {
        couponId = source.readString();
        couponsId = source.readString();
        couponsNumber = source.readString();
        couponsName = source.readString();
        activityName = source.readString();
        activityStartTime = source.readString();
        activityEndTime = source.readString();
        couponsType = source.readString();
        parValue = source.readString();
        price = source.readString();
        count = source.readInt();
        applyOils = source.readString();
        validityStartTime = source.readString();
        validityEndTime = source.readString();
        enabled = source.readString();
        sales = source.readInt();
        content = source.readString();
        packageFlag = source.readInt();
        itemStock = source.readInt();
        itemNumber = source.readInt();
        // Restores the rule list written by writeStringList; null stays null.
        rule = source.createStringArrayList();
        extraCount = source.readInt();
        // Parcel has no boolean read here, so checked travels as a byte where any non-zero value
        // means true.
        checked = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(couponsId);
        dest.writeString(couponsNumber);
        dest.writeString(couponsName);
        dest.writeString(activityName);
        dest.writeString(activityStartTime);
        dest.writeString(activityEndTime);
        dest.writeString(couponsType);
        dest.writeString(parValue);
        dest.writeString(price);
        dest.writeInt(count);
        dest.writeString(applyOils);
        dest.writeString(validityStartTime);
        dest.writeString(validityEndTime);
        dest.writeString(enabled);
        dest.writeInt(sales);
        dest.writeString(content);
        dest.writeInt(packageFlag);
        dest.writeInt(itemStock);
        dest.writeInt(itemNumber);
        dest.writeStringList(rule);
        dest.writeInt(extraCount);
        // Encodes checked as 1 or 0 to pair with the byte read at the end of the constructor.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

}
