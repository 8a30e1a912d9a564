package com.callebex.zhihuijiayou.api.request.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.d.a.a.c_2;

public class RegisterRequest implements Parcelable {

    @c_2(a = "mobile")
    public String mobile;
    @c_2(a = "smsCode")
    public String smsCode;
    @c_2(a = "userPwd")
    public String userPwd;
    @c_2(a = "userPwdAgain")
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
