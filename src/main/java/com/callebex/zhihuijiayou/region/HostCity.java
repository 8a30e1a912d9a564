/*
 * Gson-mapped city with its province, made Parcelable so it can travel in Android Parcels and
 * Intents. writeToParcel and the Parcel constructor move the same four strings in the same order.
 */
package com.callebex.zhihuijiayou.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HostCity implements Parcelable{

    @SerializedName(value = "provinceId") public String provinceId;
    @SerializedName(value = "cityId") public String cityId;
    @SerializedName(value = "cityName") public String cityName;
    @SerializedName(value = "provinceName") public String provinceName;

    public HostCity() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * silently swaps field values, such as cityId landing in provinceId.
     */
    protected HostCity(Parcel in) {
        provinceId = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        provinceName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(provinceName);
    }

    /**
     * Required by Parcelable; rebuilds each instance through the Parcel constructor and creates
     * typed arrays of the requested size.
     */
    public static final Creator<HostCity> CREATOR = new Creator<HostCity>() {
        @Override
        public HostCity createFromParcel(Parcel in) {
            return new HostCity(in);
        }

        @Override
        public HostCity[] newArray(int size) {
            return new HostCity[size];
        }
    };
}
