/*
 * Gson-mapped item of four strings, made Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle the same four fields in the same
 * order.
 */
package com.callebex.zhihuijiayou.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemType implements Parcelable{
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "typeId") public String typeId;
    @SerializedName(value = "itemId") public String itemId;
    @SerializedName(value = "itemName") public String itemName;

    public ItemType() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order mixes
     * up values such as itemId and itemName.
     */
    protected ItemType(Parcel in) {
        id = in.readString();
        typeId = in.readString();
        itemId = in.readString();
        itemName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typeId);
        dest.writeString(itemId);
        dest.writeString(itemName);
    }

    /**
     * Required by Parcelable; each instance is rebuilt through the Parcel constructor, and arrays
     * are created at the requested size.
     */
    public static final Creator<ItemType> CREATOR = new Creator<ItemType>() {
        @Override
        public ItemType createFromParcel(Parcel in) {
            return new ItemType(in);
        }

        @Override
        public ItemType[] newArray(int size) {
            return new ItemType[size];
        }
    };
}
