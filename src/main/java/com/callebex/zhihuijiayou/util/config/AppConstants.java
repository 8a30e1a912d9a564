package com.callebex.zhihuijiayou.util.config;

import android.Manifest;

/**
 * 关于app一些常量的配置.
 */

public class AppConstants {

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String defaultCode = "00";
    public static String alternateCode = "04";
    public static String thirdCode = "02";

    // the names the payment screens use for the values above
    public static final String WX_APP_ID = wechatAppId;
    public static final String UNION_PAY_MODE = defaultCode;
    public static final String HUAWEI_SE_TYPE = alternateCode;
    public static final String SAMSUNG_SE_TYPE = thirdCode;

    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
}
