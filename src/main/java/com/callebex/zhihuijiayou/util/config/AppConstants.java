/*
 * Holds app-wide constant strings and the pair of location permissions that code elsewhere can
 * request together.
 */
package com.callebex.zhihuijiayou.util.config;

import android.Manifest;

/**
 * 关于app一些常量的配置.
 */

public class AppConstants {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String UNION_PAY_MODE = "00";
    public static final String HUAWEI_SE_TYPE = "04";
    public static final String SAMSUNG_SE_TYPE = "02";

    /**
     * Coarse and fine location, both of them runtime permissions on newer Android versions.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
}
