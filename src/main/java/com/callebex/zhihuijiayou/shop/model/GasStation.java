package com.callebex.zhihuijiayou.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Station model; the parcel mixes float and double values, so each read type must match its write.
 */
public class GasStation implements Parcelable {

    @com.d.a.a.c_2(a = "code")
    public String code;

    @com.d.a.a.c_2(a = "address")
    public String address;

    @com.d.a.a.c_2(a = "posStatus")
    public String posStatus;

    @com.d.a.a.c_2(a = "distance")
    public float distance;

    @com.d.a.a.c_2(a = "createTime")
    public String createTime;

    @com.d.a.a.c_2(a = "latitude")
    public double latitude;

    @com.d.a.a.c_2(a = "longitude")
    public double longitude;

    @com.d.a.a.c_2(a = "name")
    public String  name;

    @com.d.a.a.c_2(a = "id")
    public String stationId;

    @com.d.a.a.c_2(a = "favorablePrice")
    public String favorablePrice;

    @com.d.a.a.c_2(a = "status")
    public String status;

    public GasStation() {
    }

    /**
     * distance is read as a float and latitude and longitude as doubles, matching writeToParcel; a
     * type mismatch misaligns later fields.
     */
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

    /**
     * Required by Parcelable so GasStation can be rebuilt from a parcel.
     */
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
