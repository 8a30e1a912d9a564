package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.login.MobileRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.o;

/**
 * Sends a verification code to the mobile number in the request.
 */
public interface SmsApi {

    /**
     * 发送验证码
     * @param request
     * @return
     */
    @o(a = "sms/smsCode")
    c_2<ApiResponse<String>> sendSmsCode(@a_2 MobileRequest request);
}
