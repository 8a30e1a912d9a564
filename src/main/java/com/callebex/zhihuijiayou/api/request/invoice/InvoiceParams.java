/*
 * Carries an invoice title and its billing details as strings. Gson serializes them under keys
 * identical to the field names, and Parcelable lets them pass between Android components. The
 * Parcel constructor and writeToParcel handle the eleven fields in one fixed order, so a new field
 * must go in the same place in both.
 */
package com.callebex.zhihuijiayou.api.request.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Body of invoice/addTemplate and invoice/updateTemplate, and the invoice of an application
 * (InvoiceRequest.invoice). Same vocabulary as InvoiceTemplate, plus amount and remark.
 */
public class InvoiceParams implements Parcelable {
    /**
     * Every value, id and amount included, is kept as a string, so this class does no parsing or
     * rounding.
     */
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "titleType")
    public String titleType;

    @SerializedName(value = "titleName")
    public String titleName;

    @SerializedName(value = "taxpayerNumber")
    public String taxpayerNumber;

    @SerializedName(value = "address")
    public String address;

    @SerializedName(value = "phone")
    public String phone;

    @SerializedName(value = "openingBank")
    public String openingBank;

    @SerializedName(value = "bankAccount")
    public String bankAccount;

    @SerializedName(value = "email")
    public String email;

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "remark")
    public String remark;

    /**
     * No-argument constructor, used by Gson and by callers that fill the fields one at a time.
     */
    public InvoiceParams() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would shift values silently into
     * the wrong fields rather than fail.
     */
    protected InvoiceParams(Parcel in) {
        id = in.readString();
        titleType = in.readString();
        titleName = in.readString();
        taxpayerNumber = in.readString();
        address = in.readString();
        phone = in.readString();
        openingBank = in.readString();
        bankAccount = in.readString();
        email = in.readString();
        amount = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(titleType);
        dest.writeString(titleName);
        dest.writeString(taxpayerNumber);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(openingBank);
        dest.writeString(bankAccount);
        dest.writeString(email);
        dest.writeString(amount);
        dest.writeString(remark);
    }

    /**
     * Parcel and Intent extras rebuild instances through this field, which must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<InvoiceParams> CREATOR = new Creator<InvoiceParams>() {
        @Override
        public InvoiceParams createFromParcel(Parcel source) {
            return new InvoiceParams(source);
        }

        @Override
        public InvoiceParams[] newArray(int size) {
            return new InvoiceParams[size];
        }
    };
}
