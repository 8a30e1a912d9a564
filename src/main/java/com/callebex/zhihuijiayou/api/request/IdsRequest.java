/*
 * Request body carrying an array of ids, serialized by Gson under the JSON key ids.
 */
package com.callebex.zhihuijiayou.api.request;

import com.google.gson.annotations.SerializedName;

public class IdsRequest {
    @SerializedName(value = "ids")
    public String[] ids;

    public IdsRequest(String[] ids) {
        this.ids = ids;
    }
}
