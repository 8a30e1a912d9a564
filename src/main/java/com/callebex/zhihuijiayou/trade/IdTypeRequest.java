/*
 * Gson request body with id and type strings, giving the same JSON shape as IdTypeInfo.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

public class IdTypeRequest {
    @SerializedName(value = "id") public String id;
    @SerializedName(value = "type") public String type;

    public IdTypeRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
