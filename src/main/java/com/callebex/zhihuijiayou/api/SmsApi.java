/*
 * Declares the endpoint that asks the server to send an SMS verification code to the number in a
 * MobileRequest, returning a string payload.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.login.MobileRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsApi {

    /**
     * 发送验证码
     * @param request
     * @return
     */
    @POST(value = "sms/smsCode")
    Flowable<ApiResponse<String>> sendSmsCode(@Body MobileRequest request);
}
