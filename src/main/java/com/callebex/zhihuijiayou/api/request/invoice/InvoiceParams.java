package com.callebex.zhihuijiayou.api.request.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Body of invoice/addTemplate and invoice/updateTemplate, and the invoice of an application
 * (InvoiceRequest.invoice). Same vocabulary as InvoiceTemplate, plus invoiceTitle (= titleName),
 * taxpayerIdentificationNumber (= taxpayerNumber), phoneNumber (= phone), amount and remark.
 */
public class InvoiceParams implements Parcelable {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "titleType")
    public String titleType;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "titleName")
    public String titleName;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "invoiceTitle")
    public String invoiceTitle;

    @SerializedName(value = "taxpayerNumber")
    public String taxpayerNumber;

    @SerializedName(value = "taxNumber")
    public String taxNumber;

    @SerializedName(value = "taxpayerId")
    public String taxpayerId;

    @SerializedName(value = "taxpayerIdentificationNumber")
    public String taxpayerIdentificationNumber;

    @SerializedName(value = "address")
    public String address;

    @SerializedName(value = "unitAddress")
    public String unitAddress;

    @SerializedName(value = "phone")
    public String phone;

    @SerializedName(value = "phoneNumber")
    public String phoneNumber;

    @SerializedName(value = "openingBank")
    public String openingBank;

    @SerializedName(value = "bankName")
    public String bankName;

    @SerializedName(value = "depositBank")
    public String depositBank;

    @SerializedName(value = "bankAccount")
    public String bankAccount;

    @SerializedName(value = "email")
    public String email;

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "remark")
    public String remark;

    public InvoiceParams() {
    }

    protected InvoiceParams(Parcel in) {
        id = in.readString();
        titleType = in.readString();
        type = in.readString();
        titleName = in.readString();
        title = in.readString();
        invoiceTitle = in.readString();
        taxpayerNumber = in.readString();
        taxNumber = in.readString();
        taxpayerId = in.readString();
        taxpayerIdentificationNumber = in.readString();
        address = in.readString();
        unitAddress = in.readString();
        phone = in.readString();
        phoneNumber = in.readString();
        openingBank = in.readString();
        bankName = in.readString();
        depositBank = in.readString();
        bankAccount = in.readString();
        email = in.readString();
        amount = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(titleType);
        dest.writeString(type);
        dest.writeString(titleName);
        dest.writeString(title);
        dest.writeString(invoiceTitle);
        dest.writeString(taxpayerNumber);
        dest.writeString(taxNumber);
        dest.writeString(taxpayerId);
        dest.writeString(taxpayerIdentificationNumber);
        dest.writeString(address);
        dest.writeString(unitAddress);
        dest.writeString(phone);
        dest.writeString(phoneNumber);
        dest.writeString(openingBank);
        dest.writeString(bankName);
        dest.writeString(depositBank);
        dest.writeString(bankAccount);
        dest.writeString(email);
        dest.writeString(amount);
        dest.writeString(remark);
    }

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
