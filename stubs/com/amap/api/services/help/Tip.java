/* Stand-in for AMap's input tip (com.amap.api.services.help.Tip): a place that matches a keyword. */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {
    private String name;
    private String address;
    private String district;
    private String adcode;
    private String city;
    private LatLonPoint point;

    public Tip() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(district);
        dest.writeString(adcode);
        dest.writeString(city);
        dest.writeParcelable(point, flags);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            Tip tip = new Tip();
            tip.name = source.readString();
            tip.address = source.readString();
            tip.district = source.readString();
            tip.adcode = source.readString();
            tip.city = source.readString();
            tip.point = source.readParcelable(LatLonPoint.class.getClassLoader());
            return tip;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
