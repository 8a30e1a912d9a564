/*
 * Holds a purchase order response as Gson fills it, and carries it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order that writeToParcel
 * writes them: order, coupons, refund, refundInfo, phone. A change on one side must be made on the
 * other.
 */
package com.callebex.zhihuijiayou.api.response.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.callebex.zhihuijiayou.order.model.OrderRefund;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A coupon purchase order with its coupons and refund (purchaseOrder/purchaseOrderDetails);
 * refund and refundInfo are the same record under two keys; phone is the service hotline.
 */
public class OrderDetail implements Parcelable {
    @SerializedName(value = "order")
    public Order order;

    @SerializedName(value = "coupons")
    public List<ElectronicCoupon> coupons;

    @SerializedName(value = "refund")
    public OrderRefund refund;

    @SerializedName(value = "refundInfo")
    public OrderRefund refundInfo;

    @SerializedName(value = "phone")
    public String phone;

    public OrderDetail() {
    }

    /**
     * The read order must match writeToParcel field by field. Order and OrderRefund are read with
     * their own class loaders so that their CREATORs can be found.
     */
    protected OrderDetail(Parcel in) {
        order = in.readParcelable(Order.class.getClassLoader());
        // A null list written by writeTypedList comes back as null, not as an empty list, so
        // callers still have to check coupons.
        coupons = in.createTypedArrayList(ElectronicCoupon.CREATOR);
        refund = in.readParcelable(OrderRefund.class.getClassLoader());
        refundInfo = in.readParcelable(OrderRefund.class.getClassLoader());
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(order, flags);
        dest.writeTypedList(coupons);
        dest.writeParcelable(refund, flags);
        dest.writeParcelable(refundInfo, flags);
        dest.writeString(phone);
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
