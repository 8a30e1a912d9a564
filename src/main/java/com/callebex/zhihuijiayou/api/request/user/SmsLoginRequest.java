/*
 * SMS login body carrying mobile, password and SMS code; the constructor's passwd argument is
 * stored unchanged under the JSON key userPwd.
 */
package com.callebex.zhihuijiayou.api.request.user;

import com.google.gson.annotations.SerializedName;

public class SmsLoginRequest {
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "userPwd")
    public String userPwd;
    @SerializedName(value = "smsCode")
    public String smsCode;

    public SmsLoginRequest(String mobile, String passwd, String smsCode) {
        this.mobile = mobile;
        this.userPwd = passwd;
        this.smsCode = smsCode;
    }
}
