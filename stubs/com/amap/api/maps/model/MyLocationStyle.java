/* Stand-in for AMap's MyLocationStyle: how the my-location dot behaves. */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
