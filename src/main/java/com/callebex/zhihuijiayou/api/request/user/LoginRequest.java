/*
 * Password login body with mobile and userPwd; the constructor stores the password argument
 * exactly as passed, with no transformation.
 */
package com.callebex.zhihuijiayou.api.request.user;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "userPwd")
    public String userPwd;

    public LoginRequest(String mobile, String passwd) {
        this.mobile = mobile;
        this.userPwd = passwd;
    }
}
