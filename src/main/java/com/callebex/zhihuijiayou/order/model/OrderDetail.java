package com.callebex.zhihuijiayou.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Order detail that can be passed between Android components; the parcel order below must match
 * writeToParcel exactly.
 */
public class OrderDetail implements Parcelable {

    @com.d.a.a.c_2(a = "id")
    public String detailId;

    @com.d.a.a.c_2(a = "status")
    public String status;

    @com.d.a.a.c_2(a = "shopCode")
    public String shopCode;

    @com.d.a.a.c_2(a = "date")
    public String date;

    @com.d.a.a.c_2(a = "amount")
    public String amount;

    @com.d.a.a.c_2(a = "oneLineAmount")
    public String oneLineAmount;

    @com.d.a.a.c_2(a = "shopName")
    public String shopName;

    @com.d.a.a.c_2(a = "goodsCode")
    public String goodsCode;

    @com.d.a.a.c_2(a = "goodsName")
    public String goodsName;

    @com.d.a.a.c_2(a = "gunNumber")
    public String gunNumber;

    @com.d.a.a.c_2(a = "couponsNumber")
    public List<String> couponNumbers;

    public OrderDetail() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later read.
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
        // Restores the list written by writeStringList; a null list written there comes back as
        // null here.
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
        // Must stay last to match the constructor, which reads the list after all ten strings.
        dest.writeStringList(couponNumbers);
    }

    /**
     * Required by Parcelable so the platform can rebuild OrderDetail instances from a parcel.
     */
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
