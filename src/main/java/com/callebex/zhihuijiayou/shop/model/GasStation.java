/*
 * Holds one gas station as decoded by Gson and moves it through a Parcel. It carries the station's
 * code, address and status strings, a float distance, double coordinates, and its name, id and
 * favorable price. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same types, because a Parcel is read by position and by type width.
 */
package com.callebex.zhihuijiayou.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GasStation implements Parcelable {

    @com.google.gson.annotations.SerializedName(value = "code")
    public String code;

    @com.google.gson.annotations.SerializedName(value = "address")
    public String address;

    @com.google.gson.annotations.SerializedName(value = "posStatus")
    public String posStatus;

    /**
     * A float, parcelled with writeFloat and readFloat. Reading it as a double would consume eight
     * bytes for a four-byte value and misalign every field after it.
     */
    @com.google.gson.annotations.SerializedName(value = "distance")
    public float distance;

    @com.google.gson.annotations.SerializedName(value = "createTime")
    public String createTime;

    /**
     * Latitude and longitude are doubles, read back with readDouble in the same
     * latitude-then-longitude order.
     */
    @com.google.gson.annotations.SerializedName(value = "latitude")
    public double latitude;

    @com.google.gson.annotations.SerializedName(value = "longitude")
    public double longitude;

    @com.google.gson.annotations.SerializedName(value = "name")
    public String  name;

    /**
     * Filled from the JSON key id, while the separate field code comes from the key code.
     */
    @com.google.gson.annotations.SerializedName(value = "id")
    public String stationId;

    @com.google.gson.annotations.SerializedName(value = "favorablePrice")
    public String favorablePrice;

    @com.google.gson.annotations.SerializedName(value = "status")
    public String status;

    public GasStation() {
    }

    protected GasStation(Parcel source) {
        code = source.readString();
        address = source.readString();
        posStatus = source.readString();
        distance = source.readFloat();
        createTime = source.readString();
        latitude = source.readDouble();
        longitude = source.readDouble();
        name = source.readString();
        stationId = source.readString();
        favorablePrice = source.readString();
        status = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(address);
        dest.writeString(posStatus);
        dest.writeFloat(distance);
        dest.writeString(createTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(stationId);
        dest.writeString(favorablePrice);
        dest.writeString(status);
    }

    public static final Creator<GasStation> CREATOR = new Creator<GasStation>() {
        @Override
        public GasStation createFromParcel(Parcel source) {
            return new GasStation(source);
        }

        @Override
        public GasStation[] newArray(int size) {
            return new GasStation[size];
        }
    };

}
