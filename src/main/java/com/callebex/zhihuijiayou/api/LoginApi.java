package com.callebex.zhihuijiayou.api;

import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.net.model.login.UserInfo;
import com.callebex.zhihuijiayou.api.request.user.ChangePasswordRequest;
import com.callebex.zhihuijiayou.api.request.user.LoginRequest;
import com.callebex.zhihuijiayou.api.request.user.RegisterRequest;
import com.callebex.zhihuijiayou.api.request.user.SmsLoginRequest;

import b.a.c_2;
import d.c.a_2;
import d.c.o;

/**
 * Account calls; register and login both return UserInfo.
 */
public interface LoginApi {

    /**
     * 注册
     * @param request
     * @return
     */
    @o(a = "login/register")
    c_2<ApiResponse<UserInfo>> register(@a_2 SmsLoginRequest request);

    /**
     * 修改密码
     * @param request
     * @return
     */
    @o(a = "login/updatePassword")
    c_2<ApiResponse<String>> updatePassword(@a_2 ChangePasswordRequest request);

    /**
     * 忘记密码
     * @param request
     * @return
     */
    @o(a = "login/resetPassword")
    c_2<ApiResponse<String>> resetPassword(@a_2 RegisterRequest request);

    /**
     * 登录
     * @param request
     * @return
     */
    @o(a = "login/login")
    c_2<ApiResponse<UserInfo>> login(@a_2 LoginRequest request);
}
