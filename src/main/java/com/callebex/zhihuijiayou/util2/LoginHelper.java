/*
 * Builds login requests through LoginApi, sending a password that is already hashed.
 * loginWithSavedAccount reads the account, the hashed password and the login flag from SpUtils.
 */
package com.callebex.zhihuijiayou.util2;

import android.content.Context;
import android.text.TextUtils;

import com.callebex.zhihuijiayou.api.LoginApi;
import com.callebex.zhihuijiayou.api.request.user.LoginRequest;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.util.HttpClient;

import io.reactivex.Flowable;

/**
 * 登录：用手机号和 md5 后的密码登录，或用保存的账号重新登录。
 */
public class LoginHelper {

    public static Flowable<ApiResponse<UserInfo>> login(String mobile, String md5Password) {
        return HttpClient.createService(LoginApi.class).login(new LoginRequest(mobile, md5Password));
    }

    /**
     * 用保存的账号登录；没有保存的账号时返回 null。
     */
    public static Flowable<ApiResponse<UserInfo>> loginWithSavedAccount(Context context) {
        SpUtils spUtils = SpUtils.getDefaultInstance(context);
        String account = spUtils.getString("sp_account", "");
        String password = spUtils.getString("sp_password", "");
        // All three must be present. A cleared login flag, or an empty stored account or password,
        // returns null, so callers must check the result before subscribing.
        if (!spUtils.getBoolean("sp_is_login", false) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return null;
        }
        // The stored password is already the MD5 form saved by ModifyPasswordFragment, so it is
        // passed on unchanged.
        return login(account, password);
    }
}
