/*
 * Gson fills whichever of the paired keys an endpoint's response contains, and Parcelable lets the
 * coupon travel between components. All fields are strings except the regulations list and the
 * expanded flag. The Parcel constructor mirrors writeToParcel field by field, so the two must
 * change together.
 */
package com.callebex.zhihuijiayou.api.response.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An electronic coupon the user owns (purchaseOrder/myCoupons, myCouponsByShop, the coupons of a
 * purchase order). Several names carry one value, each under its own key: id = couponId,
 * code = couponNumber, parValue = faceValue = amount, validTime = expiryTime.
 * status: "1" usable, "4" refunding, "5" refunded, "6" refund failed, "7" locked.
 */
public class ElectronicCoupon implements Parcelable {
    /**
     * Paired fields are independent: Gson sets only the one whose key is present, and the other
     * stays null.
     */
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "couponId")
    public String couponId;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "couponNumber")
    public String couponNumber;

    @SerializedName(value = "couponName")
    public String couponName;

    @SerializedName(value = "parValue")
    public String parValue;

    @SerializedName(value = "faceValue")
    public String faceValue;

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "discount")
    public String discount;

    @SerializedName(value = "validTime")
    public String validTime;

    @SerializedName(value = "expiryTime")
    public String expiryTime;

    /**
     * Held as text, so codes are compared as strings, for example "4" rather than 4.
     */
    @SerializedName(value = "status")
    public String status;

    @SerializedName(value = "quantity")
    public String quantity;

    @SerializedName(value = "totalQuantity")
    public String totalQuantity;

    /** usage rules */
    @SerializedName(value = "regulations")
    public List<String> regulations;

    /** UI state only: the rules list is open; not sent by the server */
    public transient boolean expanded;

    /**
     * No-argument constructor, used by Gson and by plain construction.
     */
    public ElectronicCoupon() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. regulations comes back as a new list,
     * or as null if null was written.
     */
    protected ElectronicCoupon(Parcel in) {
        id = in.readString();
        couponId = in.readString();
        code = in.readString();
        couponNumber = in.readString();
        couponName = in.readString();
        parValue = in.readString();
        faceValue = in.readString();
        amount = in.readString();
        discount = in.readString();
        validTime = in.readString();
        expiryTime = in.readString();
        status = in.readString();
        quantity = in.readString();
        totalQuantity = in.readString();
        regulations = in.createStringArrayList();
        // expanded is parcelled even though Gson skips it as transient. The open state therefore
        // survives passing the coupon between components, but not a JSON round trip.
        expanded = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(couponId);
        dest.writeString(code);
        dest.writeString(couponNumber);
        dest.writeString(couponName);
        dest.writeString(parValue);
        dest.writeString(faceValue);
        dest.writeString(amount);
        dest.writeString(discount);
        dest.writeString(validTime);
        dest.writeString(expiryTime);
        dest.writeString(status);
        dest.writeString(quantity);
        dest.writeString(totalQuantity);
        dest.writeStringList(regulations);
        // Stored as a byte, 1 for true and 0 for false. On reading, any non-zero byte counts as
        // true.
        dest.writeByte((byte) (expanded ? 1 : 0));
    }

    /**
     * Parcel and Intent extras rebuild coupons through this public static field named CREATOR.
     */
    public static final Creator<ElectronicCoupon> CREATOR = new Creator<ElectronicCoupon>() {
        @Override
        public ElectronicCoupon createFromParcel(Parcel source) {
            return new ElectronicCoupon(source);
        }

        @Override
        public ElectronicCoupon[] newArray(int size) {
            return new ElectronicCoupon[size];
        }
    };
}
