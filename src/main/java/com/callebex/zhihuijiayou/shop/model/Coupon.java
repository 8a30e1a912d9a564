/*
 * Describes a coupon offer decoded by Gson, with its validity and activity windows, string prices,
 * stock and sales counts and a list of rule lines, and carries it through a Parcel. writeToParcel
 * emits the fields in a fixed sequence, and the Parcel constructor consumes the same sequence.
 * CREATOR connects that constructor to the Parcel framework. Any field change needs the same edit
 * in both methods at the same position.
 */
package com.callebex.zhihuijiayou.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Coupon model parcelled in full, including the two client-side fields purchaseCount and expanded that
 * have no JSON key.
 */
public class Coupon implements Parcelable {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String couponId;

    @com.google.gson.annotations.SerializedName(value = "couponsId")
    public String couponsId;

    @com.google.gson.annotations.SerializedName(value = "couponsNumber")
    public String couponsNumber;

    @com.google.gson.annotations.SerializedName(value = "couponsName")
    public String couponsName;

    @com.google.gson.annotations.SerializedName(value = "activityName")
    public String activityName;

    @com.google.gson.annotations.SerializedName(value = "activityStartTime")
    public String activityStartTime;

    @com.google.gson.annotations.SerializedName(value = "activityEndTime")
    public String activityEndTime;

    @com.google.gson.annotations.SerializedName(value = "couponsType")
    public String couponsType;

    @com.google.gson.annotations.SerializedName(value = "parValue")
    public String parValue;

    @com.google.gson.annotations.SerializedName(value = "price")
    public String price;

    /**
     * Taken from the JSON key number, not count. An absent key leaves it at 0.
     */
    @com.google.gson.annotations.SerializedName(value = "number")
    public int count;

    @com.google.gson.annotations.SerializedName(value = "applyOils")
    public String applyOils;

    @com.google.gson.annotations.SerializedName(value = "validityStartTime")
    public String validityStartTime;

    @com.google.gson.annotations.SerializedName(value = "validityEndTime")
    public String validityEndTime;

    /**
     * Kept as whatever string the JSON supplies. The class does not convert it to a boolean.
     */
    @com.google.gson.annotations.SerializedName(value = "enabled")
    public String enabled;

    @com.google.gson.annotations.SerializedName(value = "sales")
    public int sales;

    @com.google.gson.annotations.SerializedName(value = "content")
    public String content;

    /**
     * Int flag read from isPackage. It is 0 when the key is missing.
     */
    @com.google.gson.annotations.SerializedName(value = "isPackage")
    public int packageFlag;

    @com.google.gson.annotations.SerializedName(value = "itemStock")
    public int itemStock;

    @com.google.gson.annotations.SerializedName(value = "itemNumber")
    public int itemNumber;

    /**
     * Rule text as a list of strings, parcelled with writeStringList and read back with
     * createStringArrayList, so a null list stays null.
     */
    @com.google.gson.annotations.SerializedName(value = "rule")
    public List<String> rule;

    /**
     * Has no SerializedName annotation, but it is still parcelled right after rule, so its value
     * survives a trip through a Parcel.
     */
    public int purchaseCount;

    /**
     * Starts false from the no-arg constructor and is the final value in the parcel.
     */
    public boolean expanded;

    public Coupon() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: strings, ints, the rule list, then
     * purchaseCount and expanded last.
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
        // count, sales, packageFlag, itemStock and itemNumber are the ints among the strings. Each
        // must use readInt at the same spot where writeToParcel used writeInt.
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
        // Reads a length-prefixed list where writeStringList wrote one. If rule has five items,
        // all five are consumed here, so the next readInt lands on purchaseCount.
        rule = source.createStringArrayList();
        purchaseCount = source.readInt();
        // Parcel has no boolean read here, so expanded travels as a byte where any non-zero value
        // means true.
        expanded = source.readByte() != 0;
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
        dest.writeInt(purchaseCount);
        // Encodes expanded as 1 or 0 to pair with the byte read at the end of the constructor.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            // Called when a Parcel reads a typed array of Coupon. The slots start null and are
            // filled by createFromParcel.
            return new Coupon[size];
        }
    };

}
