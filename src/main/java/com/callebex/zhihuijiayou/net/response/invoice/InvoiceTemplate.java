package com.callebex.zhihuijiayou.net.response.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An invoice title template. Several names carry one value, each under its own key:
 * titleType = type ("0" company, "1" personal); titleName = title = name;
 * taxpayerNumber = taxNumber = taxpayerId; address = unitAddress; openingBank = bankName =
 * depositBank. isDefault "1" = the default template.
 */
public class InvoiceTemplate implements Parcelable {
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

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "taxpayerNumber")
    public String taxpayerNumber;

    @SerializedName(value = "taxNumber")
    public String taxNumber;

    @SerializedName(value = "taxpayerId")
    public String taxpayerId;

    @SerializedName(value = "address")
    public String address;

    @SerializedName(value = "unitAddress")
    public String unitAddress;

    @SerializedName(value = "phone")
    public String phone;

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

    @SerializedName(value = "isDefault")
    public String isDefault;

    public InvoiceTemplate() {
    }

    protected InvoiceTemplate(Parcel in) {
        id = in.readString();
        titleType = in.readString();
        type = in.readString();
        titleName = in.readString();
        title = in.readString();
        name = in.readString();
        taxpayerNumber = in.readString();
        taxNumber = in.readString();
        taxpayerId = in.readString();
        address = in.readString();
        unitAddress = in.readString();
        phone = in.readString();
        openingBank = in.readString();
        bankName = in.readString();
        depositBank = in.readString();
        bankAccount = in.readString();
        email = in.readString();
        isDefault = in.readString();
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
        dest.writeString(name);
        dest.writeString(taxpayerNumber);
        dest.writeString(taxNumber);
        dest.writeString(taxpayerId);
        dest.writeString(address);
        dest.writeString(unitAddress);
        dest.writeString(phone);
        dest.writeString(openingBank);
        dest.writeString(bankName);
        dest.writeString(depositBank);
        dest.writeString(bankAccount);
        dest.writeString(email);
        dest.writeString(isDefault);
    }

    public static final Creator<InvoiceTemplate> CREATOR = new Creator<InvoiceTemplate>() {
        @Override
        public InvoiceTemplate createFromParcel(Parcel source) {
            return new InvoiceTemplate(source);
        }

        @Override
        public InvoiceTemplate[] newArray(int size) {
            return new InvoiceTemplate[size];
        }
    };
}
