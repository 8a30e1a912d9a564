/*
 * Gson-mapped request body carrying one mobile string under the JSON key "mobile".
 */
package com.callebex.zhihuijiayou.login;

import com.google.gson.annotations.SerializedName;

public class MobileRequest{
    @SerializedName(value = "mobile") public String mobile;

    public MobileRequest(String mobile) {
        this.mobile = mobile;
    }
}
