/*
 * Gson request body pairing an id with a list of detail strings; the constructor stores the given
 * list reference as it is.
 */
package com.callebex.zhihuijiayou.trade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdDetailsRequest {

    @SerializedName(value = "id") public String id;
    @SerializedName(value = "details") public List<String> details;

    public IdDetailsRequest(String id, List<String> details) {
        this.id = id;
        this.details = details;
    }
}
