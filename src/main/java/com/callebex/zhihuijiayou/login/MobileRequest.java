package com.callebex.zhihuijiayou.login;

import com.d.a.a.c_2;

/**
 * Request carrying a mobile number.
 */
public class MobileRequest{
    @c_2(a = "mobile") public String mobile;

    /**
     * The number is stored unchanged, with no format check.
     */
    public MobileRequest(String mobile) {
        this.mobile = mobile;
    }
}
