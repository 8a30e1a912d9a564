package com.callebex.zhihuijiayou.api.request.user;

import com.d.a.a.c_2;

public class SmsLoginRequest {
    @c_2(a = "mobile")
    public String mobile;
    @c_2(a = "userPwd")
    public String userPwd;
    @c_2(a = "smsCode")
    public String smsCode;

    public SmsLoginRequest(String mobile, String passwd, String smsCode) {
        this.mobile = mobile;
        this.userPwd = passwd;
        this.smsCode = smsCode;
    }
}
