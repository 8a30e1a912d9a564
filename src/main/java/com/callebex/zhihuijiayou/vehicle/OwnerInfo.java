/*
 * Gson pair of idCard and name strings; the no-arg constructor leaves both null until they are
 * assigned.
 */
package com.callebex.zhihuijiayou.vehicle;

import com.google.gson.annotations.SerializedName;

public class OwnerInfo {
    @SerializedName(value = "idCard") public String idCard;
    @SerializedName(value = "name") public String name;

    public OwnerInfo() {
    }

    public OwnerInfo(String idCard, String name) {
        this.idCard = idCard;
        this.name = name;
    }
}
