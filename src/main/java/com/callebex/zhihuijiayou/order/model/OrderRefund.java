/*
 * Carries a refund record as Gson reads it, and moves it between components as a Parcelable. It
 * has two status ints and two order-number strings, one pair for each kind of refund. A field
 * missing from the JSON stays 0 or null, so a status of 0 can also mean that the key was never
 * sent.
 */
package com.callebex.zhihuijiayou.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A refund record: of a failed refuelling payment (status 0 refunding, 1 refunded, 2 refund failed;
 * refundOrderNo) or of a purchase order (refundStatus, refundOrderNum), each under its own key.
 */
public class OrderRefund implements Parcelable {
    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "initiateRefundTime")
    public String initiateRefundTime;

    @SerializedName(value = "refundStatus")
    public int refundStatus;

    @SerializedName(value = "refundOrderNo")
    public String refundOrderNo;

    @SerializedName(value = "refundOrderNum")
    public String refundOrderNum;

    @SerializedName(value = "refundAmount")
    public String refundAmount;

    @SerializedName(value = "refundFailureReason")
    public String refundFailureReason;

    public OrderRefund() {
    }

    /**
     * The read order here (status, refundStatus, then the five strings) differs from the
     * declaration order. It must keep matching writeToParcel, not the declarations.
     */
    protected OrderRefund(Parcel source) {
        status = source.readInt();
        refundStatus = source.readInt();
        initiateRefundTime = source.readString();
        refundOrderNo = source.readString();
        refundOrderNum = source.readString();
        refundAmount = source.readString();
        refundFailureReason = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first, because the constructor calls readInt for both before it reads
        // any string.
        dest.writeInt(status);
        dest.writeInt(refundStatus);
        dest.writeString(initiateRefundTime);
        dest.writeString(refundOrderNo);
        dest.writeString(refundOrderNum);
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
