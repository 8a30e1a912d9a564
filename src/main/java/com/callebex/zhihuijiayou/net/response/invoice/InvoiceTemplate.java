/*
 * Carries an invoice title template as Gson reads it, and lets screens pass it in Intents or
 * Bundles as a Parcelable. The ten string fields are written and read in one fixed order.
 * titleType and isDefault stay as the strings the server sends, so checks compare text such as
 * "1", not numbers.
 */
package com.callebex.zhihuijiayou.net.response.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An invoice title template. titleType "0" company, "1" personal; isDefault "1" = the default
 * template.
 */
public class InvoiceTemplate implements Parcelable {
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

    @SerializedName(value = "isDefault")
    public String isDefault;

    public InvoiceTemplate() {
    }

    /**
     * Must mirror writeToParcel, with id first and isDefault last. A field added to the class has
     * to go in at the same position in both methods, or every later field gets the wrong value.
     */
    protected InvoiceTemplate(Parcel in) {
        id = in.readString();
        titleType = in.readString();
        titleName = in.readString();
        taxpayerNumber = in.readString();
        address = in.readString();
        phone = in.readString();
        openingBank = in.readString();
        bankAccount = in.readString();
        email = in.readString();
        isDefault = in.readString();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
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
        dest.writeString(isDefault);
    }

    /**
     * Android looks up this static field by name when unparcelling a template; newArray serves
     * typed arrays of them.
     */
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
