/*
 * Request body listing type ids, sent by Gson under the JSON key typeIds.
 */
package com.callebex.zhihuijiayou.api.request.type;

import com.google.gson.annotations.SerializedName;

public class TypeQueryRequest {
    @SerializedName(value = "typeIds")
    public String[] typeIds;

    public TypeQueryRequest(String[] typeIds) {
        this.typeIds = typeIds;
    }
}
