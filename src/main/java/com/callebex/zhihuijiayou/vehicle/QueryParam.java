/*
 * Gson request body pairing a param string with a type string, both set by its constructor.
 */
package com.callebex.zhihuijiayou.vehicle;

import com.google.gson.annotations.SerializedName;

public class QueryParam {
    @SerializedName(value = "param") public String param;
    @SerializedName(value = "type") public String type;

    public QueryParam(String param, String type) {
        this.param = param;
        this.type = type;
    }
}
