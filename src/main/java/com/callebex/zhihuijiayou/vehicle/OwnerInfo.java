package com.callebex.zhihuijiayou.vehicle;

import com.d.a.a.c_2;

/**
 * Owner record with an id card and a name.
 */
public class OwnerInfo {
    @c_2(a = "idCard") public String idCard;
    @c_2(a = "name") public String name;

    /**
     * Leaves both fields null for later assignment.
     */
    public OwnerInfo() {
    }

    /**
     * Both values are stored as passed.
     */
    public OwnerInfo(String idCard, String name) {
        this.idCard = idCard;
        this.name = name;
    }
}
