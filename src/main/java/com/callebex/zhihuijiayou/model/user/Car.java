/*
 * Carries one of the user's vehicles as Gson reads it, and passes it between Android components as
 * a Parcelable. The pairs belong/plateRegion and identifyNumber/vehicleIdentificationNumber are
 * separate fields. Each is filled only from its own JSON key, and nothing here copies one into the
 * other.
 */
package com.callebex.zhihuijiayou.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle of the user (user/addCar, updateCar, queryCar). belong = plateRegion is the plate
 * province abbreviation; identifyNumber = vehicleIdentificationNumber is the VIN.
 */
public class Car implements Parcelable {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "provinceShortId")
    public String provinceShortId;

    @SerializedName(value = "belong")
    public String belong;

    @SerializedName(value = "plateRegion")
    public String plateRegion;

    @SerializedName(value = "plateNumber")
    public String plateNumber;

    @SerializedName(value = "engineNumber")
    public String engineNumber;

    @SerializedName(value = "identifyNumber")
    public String identifyNumber;

    @SerializedName(value = "vehicleIdentificationNumber")
    public String vehicleIdentificationNumber;

    public Car() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Adding, dropping or
     * reordering a field on one side only shifts every later value into the wrong field.
     */
    protected Car(Parcel in) {
        id = in.readString();
        provinceShortId = in.readString();
        belong = in.readString();
        plateRegion = in.readString();
        plateNumber = in.readString();
        engineNumber = in.readString();
        identifyNumber = in.readString();
        vehicleIdentificationNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed: writeString and readString carry a null string through
        // unchanged.
        dest.writeString(id);
        dest.writeString(provinceShortId);
        dest.writeString(belong);
        dest.writeString(plateRegion);
        dest.writeString(plateNumber);
        dest.writeString(engineNumber);
        dest.writeString(identifyNumber);
        dest.writeString(vehicleIdentificationNumber);
    }

    /**
     * Android finds this static field by name to rebuild Car objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
