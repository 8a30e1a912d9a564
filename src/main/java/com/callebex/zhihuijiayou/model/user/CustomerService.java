/*
 * Holds the platform contact phone number, parsed from the JSON field mobile.
 */
package com.callebex.zhihuijiayou.model.user;

/**
 * 平台联络信息
 */
public class CustomerService {

    @com.google.gson.annotations.SerializedName(value = "mobile")
    public String mobile;

}
