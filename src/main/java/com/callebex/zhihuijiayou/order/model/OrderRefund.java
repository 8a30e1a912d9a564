package com.callebex.zhihuijiayou.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The refund of a failed refuelling payment: status 0 refunding, 1 refunded, 2 refund failed.
 */
public class OrderRefund implements Parcelable {
    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "initiateRefundTime")
    public String initiateRefundTime;

    @SerializedName(value = "refundOrderNo")
    public String refundOrderNo;

    @SerializedName(value = "refundAmount")
    public String refundAmount;

    @SerializedName(value = "refundFailureReason")
    public String refundFailureReason;

    public OrderRefund() {
    }

    protected OrderRefund(Parcel source) {
        status = source.readInt();
        initiateRefundTime = source.readString();
        refundOrderNo = source.readString();
        refundAmount = source.readString();
        refundFailureReason = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(initiateRefundTime);
        dest.writeString(refundOrderNo);
        dest.writeString(refundAmount);
        dest.writeString(refundFailureReason);
    }

    public static final Creator<OrderRefund> CREATOR = new Creator<OrderRefund>() {
        @Override
        public OrderRefund createFromParcel(Parcel source) {
            return new OrderRefund(source);
        }

        @Override
        public OrderRefund[] newArray(int size) {
            return new OrderRefund[size];
        }
    };
}
