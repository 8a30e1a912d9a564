/*
 * Gson target for a shop's short profile: id, code, name, address and mobile, all strings taken
 * from keys of the same names.
 */
package com.callebex.zhihuijiayou.shop.model;

public class ShopBrief {

    @com.google.gson.annotations.SerializedName(value = "id")
    public String id;

    @com.google.gson.annotations.SerializedName(value = "code")
    public String code;

    @com.google.gson.annotations.SerializedName(value = "name")
    public String name;

    @com.google.gson.annotations.SerializedName(value = "address")
    public String address;

    @com.google.gson.annotations.SerializedName(value = "mobile")
    public String mobile;

}
