/*
 * Registration body holding mobile, SMS code and two password fields, sent by Gson under those
 * names and passable between Android components as a Parcelable. The passwords are kept exactly as
 * set, with no transformation in this class. writeToParcel writes the four strings in a fixed
 * order that the Parcel constructor reads back in that same order, and CREATOR is the factory
 * Android uses to rebuild instances.
 */
package com.callebex.zhihuijiayou.api.request.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest implements Parcelable {

    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "smsCode")
    public String smsCode;
    @SerializedName(value = "userPwd")
    public String userPwd;
    @SerializedName(value = "userPwdAgain")
    public String userPwdAgain;

    public RegisterRequest() {
    }

    protected RegisterRequest(Parcel in) {
        this.mobile = in.readString();
        this.smsCode = in.readString();
        this.userPwd = in.readString();
        this.userPwdAgain = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.smsCode);
        dest.writeString(this.userPwd);
        dest.writeString(this.userPwdAgain);
    }

    public static final Parcelable.Creator<RegisterRequest> CREATOR = new Parcelable.Creator<RegisterRequest>() {
        @Override
        public RegisterRequest createFromParcel(Parcel source) {
            return new RegisterRequest(source);
        }

        @Override
        public RegisterRequest[] newArray(int size) {
            return new RegisterRequest[size];
        }
    };
}
