package com.callebex.zhihuijiayou.api.request.user;

import com.d.a.a.c_2;

public class LoginRequest {
    @c_2(a = "mobile")
    public String mobile;
    @c_2(a = "userPwd")
    public String userPwd;

    public LoginRequest(String mobile, String passwd) {
        this.mobile = mobile;
        this.userPwd = passwd;
    }
}
