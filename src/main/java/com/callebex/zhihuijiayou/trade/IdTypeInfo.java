/*
 * Gson pair of id and type strings, both set through its constructor.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class IdTypeInfo {

    @SerializedName(value = "id") public String id;
    @SerializedName(value = "type") public String type;

    public IdTypeInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
