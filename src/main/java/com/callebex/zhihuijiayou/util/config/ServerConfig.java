/*
 * Builds server URLs from an overridable base and keeps the hotline number and the current user in
 * static fields shared across the app.
 */
package com.callebex.zhihuijiayou.util.config;

import android.text.TextUtils;

import com.callebex.zhihuijiayou.api.response.user.UserInfo;

/**
 * 服务器相关的配置.
 */

public class ServerConfig {

    public static String baseUrl = "";
    public static String hotlineNumber;
    public static UserInfo userInfo = null;

    public static String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        // Used whenever baseUrl is null or empty.
        return "http://203.0.113.10:8081/";
    }

    public static String getApiUrl() {
        return getBaseUrl() + "api/";
    }

    public static String getApiUrlFor(String relativeUrl) {
        // The parts are joined with no separator added, so the result is the base URL, then
        // "api/", then relativeUrl.
        return getApiUrl() + relativeUrl;
    }

    public static String getFullUrl(String relativeUrl) {
        if (TextUtils.isEmpty(relativeUrl)) return getBaseUrl();
        return getBaseUrl() + relativeUrl;
    }

    public static UserInfo getUserInfo() {
        // Never returns null: an empty UserInfo is created and stored on the first call, so later
        // reads see that same object until a login replaces it.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }
}
