/*
 * Declares Retrofit endpoints for account access: registration, changing a password, resetting a
 * forgotten password, and login. Registration and login both return a UserInfo, while the two
 * password operations return only a string payload inside the ApiResponse envelope.
 */
package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.request.user.ChangePasswordRequest;
import com.callebex.zhihuijiayou.api.request.user.LoginRequest;
import com.callebex.zhihuijiayou.api.request.user.RegisterRequest;
import com.callebex.zhihuijiayou.api.request.user.SmsLoginRequest;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Registration takes a SmsLoginRequest body and the forgotten-password reset takes a
 * RegisterRequest. Pick each body type from the method's signature, not from the operation's name.
 */
public interface LoginApi {

    /**
     * 注册
     * @param request
     * @return
     */
    @POST(value = "login/register")
    Flowable<ApiResponse<UserInfo>> register(@Body SmsLoginRequest request);

    /**
     * 修改密码
     * @param request
     * @return
     */
    @POST(value = "login/updatePassword")
    Flowable<ApiResponse<String>> updatePassword(@Body ChangePasswordRequest request);

    /**
     * 忘记密码
     * @param request
     * @return
     */
    @POST(value = "login/resetPassword")
    Flowable<ApiResponse<String>> resetPassword(@Body RegisterRequest request);

    /**
     * 登录
     * @param request
     * @return
     */
    @POST(value = "login/login")
    Flowable<ApiResponse<UserInfo>> login(@Body LoginRequest request);
}
