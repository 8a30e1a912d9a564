/* Stand-in for AMap's MarkerOptions: what a marker is added with; the icon and info window are not drawn. */
package com.amap.api.maps.model;

public final class MarkerOptions {
    String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The position is dropped; AMap keeps it.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }
}
