package com.callebex.zhihuijiayou.shop.model;

/**
 * Minimal shop record nested in ShopDetail under the "shop" key.
 */
public class ShopBrief {

    @com.d.a.a.c_2(a = "id")
    public String shopId;

    @com.d.a.a.c_2(a = "code")
    public String code;

    @com.d.a.a.c_2(a = "name")
    public String name;

    @com.d.a.a.c_2(a = "address")
    public String address;

}
