/*
 * Gson request body of six string fields, each null until the caller assigns it, coordinates and
 * radius included.
 */
package com.callebex.zhihuijiayou.nearby;

import com.google.gson.annotations.SerializedName;

public class NearbyQueryRequest {

    /**
     * The Java name differs from the wire name: this field is written and read as "flag".
     */
    @SerializedName(value = "flag")  public String sortType;
    @SerializedName(value = "goodsCode") public String goodsCode;
    @SerializedName(value = "like") public String like;
    @SerializedName(value = "longitude") public String longitude;
    @SerializedName(value = "latitude") public String latitude;
    @SerializedName(value = "radius") public String radius;
}
