package com.callebex.zhihuijiayou.nearby;

import com.d.a.a.c_2;

/**
 * Nearby search query. Coordinates and radius are strings, so their units and format are set by
 * whoever fills them.
 */
public class NearbyQueryRequest {

    @c_2(a = "flag")  public String flag;
    @c_2(a = "goodsCode") public String goodsCode;
    @c_2(a = "like") public String like;
    @c_2(a = "longitude") public String longitude;
    @c_2(a = "latitude") public String latitude;
    @c_2(a = "radius") public String radius;
}
