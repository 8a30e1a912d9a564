/*
 * Models a mailing address both as JSON exchanged with the user address endpoints and as a
 * Parcelable that Android components can pass between them. Gson fills the fields by their
 * SerializedName keys. The Parcel constructor and writeToParcel copy the same ten strings in one
 * fixed order.
 */
package com.callebex.zhihuijiayou.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址信息
 */
public class MailingAddress implements Parcelable {

    /**
     * Read from JSON key id, not addressId.
     */
    @com.google.gson.annotations.SerializedName(value = "id")
    public String addressId;
    @com.google.gson.annotations.SerializedName(value = "userId")
    public String userId;
    @com.google.gson.annotations.SerializedName(value = "name")
    public String contactName;
    @com.google.gson.annotations.SerializedName(value = "mobile")
    public String mobile;
    @com.google.gson.annotations.SerializedName(value = "provinceId")
    public String provinceId;
    @com.google.gson.annotations.SerializedName(value = "cityId")
    public String cityId;
    @com.google.gson.annotations.SerializedName(value = "detailedAddress")
    public String detailedAddress;
    @com.google.gson.annotations.SerializedName(value = "areaId")
    public String areaId;
    /**
     * Kept as the raw string the server sends; nothing here converts it to a boolean.
     */
    @com.google.gson.annotations.SerializedName(value = "isDefault")
    public String isDefault;
    /**
     * Area name from JSON key area, held apart from areaId.
     */
    @com.google.gson.annotations.SerializedName(value = "area")
    public String areaName;

   /**
    * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
    * so adding or moving a field on only one side shifts every later value into the wrong field.
    */
   protected MailingAddress(Parcel in) {
       addressId = in.readString();
       userId = in.readString();
       contactName = in.readString();
       mobile = in.readString();
       provinceId = in.readString();
       cityId = in.readString();
       detailedAddress = in.readString();
       areaId = in.readString();
       isDefault = in.readString();
       areaName = in.readString();
    }

   /**
    * No-argument constructor for building an address in code and for Gson to instantiate during
    * parsing.
    */
   public MailingAddress() {
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<MailingAddress> CREATOR = new Creator<MailingAddress>() {
        @Override
        public MailingAddress createFromParcel(Parcel in) {
            return new MailingAddress(in);
        }

        @Override
        public MailingAddress[] newArray(int size) {
            return new MailingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(userId);
        dest.writeString(contactName);
        dest.writeString(mobile);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(detailedAddress);
        dest.writeString(areaId);
        dest.writeString(isDefault);
        dest.writeString(areaName);
    }
}
