/*
 * Request body carrying a single id, serialized by Gson under the JSON key id.
 */
package com.callebex.zhihuijiayou.api.request;

import com.google.gson.annotations.SerializedName;

public class IdRequest {
    @SerializedName(value = "id")
    public String id;

    public IdRequest(String id) {
        this.id = id;
    }
}
