/*
 * Holds a coupon purchase order as Gson fills it and as it travels in Intents through Parcelable.
 * Text values are stored as strings and the status, mode and count codes as ints. The Parcel
 * constructor and writeToParcel share one fixed field order. Gson sets only the keys a response
 * contains, so a missing int stays 0. For example, a response without paymentMode reads as 0, the
 * WeChat code.
 */
package com.callebex.zhihuijiayou.api.response.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon purchase order (purchaseOrder/purchaseOrderRecord, and the order of an OrderDetail).
 * Several names carry one value, each under its own key: id = orderId, time = orderTime,
 * amount = orderAmount, name = stationName, status = payStatus, appointment = appointmentStatus
 * (1 booked, 0 not). paymentMode 0 WeChat, 1 Alipay, 2 UnionPay; refundStatus 1 = refunding.
 */
public class Order implements Parcelable {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "orderId")
    public String orderId;

    @SerializedName(value = "orderNum")
    public String orderNum;

    @SerializedName(value = "time")
    public String time;

    @SerializedName(value = "orderTime")
    public String orderTime;

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "orderAmount")
    public String orderAmount;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "stationName")
    public String stationName;

    @SerializedName(value = "stationAddress")
    public String stationAddress;

    @SerializedName(value = "quantity")
    public String quantity;

    @SerializedName(value = "unitPrice")
    public String unitPrice;

    /**
     * Primitive int: an absent key leaves 0 rather than null, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "payStatus")
    public int payStatus;

    @SerializedName(value = "appointment")
    public int appointment;

    @SerializedName(value = "appointmentStatus")
    public int appointmentStatus;

    @SerializedName(value = "appointmentTime")
    public String appointmentTime;

    /**
     * When the key is absent, this stays 0, the same value as WeChat.
     */
    @SerializedName(value = "paymentMode")
    public int paymentMode;

    @SerializedName(value = "transactionFlow")
    public String transactionFlow;

    /**
     * refundableNum is an int while quantity is a string, so comparing the two needs parsing
     * first.
     */
    @SerializedName(value = "refundableNum")
    public int refundableNum;

    @SerializedName(value = "refundDays")
    public String refundDays;

    /**
     * Only 1 has a stated meaning (refunding). With the key absent, the value is 0.
     */
    @SerializedName(value = "refundStatus")
    public int refundStatus;

    public Order() {
    }

    /**
     * The reads match writeToParcel one for one, mixing readString and readInt. Swapping a string
     * and an int position would misread every value after it.
     */
    protected Order(Parcel in) {
        id = in.readString();
        orderId = in.readString();
        orderNum = in.readString();
        time = in.readString();
        orderTime = in.readString();
        amount = in.readString();
        orderAmount = in.readString();
        name = in.readString();
        stationName = in.readString();
        stationAddress = in.readString();
        quantity = in.readString();
        unitPrice = in.readString();
        status = in.readInt();
        payStatus = in.readInt();
        appointment = in.readInt();
        appointmentStatus = in.readInt();
        appointmentTime = in.readString();
        paymentMode = in.readInt();
        transactionFlow = in.readString();
        refundableNum = in.readInt();
        refundDays = in.readString();
        refundStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so this returns 0.
        return 0;
    }

    /**
     * This order defines the parcel layout: twelve strings first, then ints and strings
     * interleaved from status onward.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(orderNum);
        dest.writeString(time);
        dest.writeString(orderTime);
        dest.writeString(amount);
        dest.writeString(orderAmount);
        dest.writeString(name);
        dest.writeString(stationName);
        dest.writeString(stationAddress);
        dest.writeString(quantity);
        dest.writeString(unitPrice);
        dest.writeInt(status);
        dest.writeInt(payStatus);
        dest.writeInt(appointment);
        dest.writeInt(appointmentStatus);
        dest.writeString(appointmentTime);
        dest.writeInt(paymentMode);
        dest.writeString(transactionFlow);
        dest.writeInt(refundableNum);
        dest.writeString(refundDays);
        dest.writeInt(refundStatus);
    }

    /**
     * Parcel and Intent extras rebuild orders through this public static field named CREATOR.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
