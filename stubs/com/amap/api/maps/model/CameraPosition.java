/* Stand-in for AMap's CameraPosition: where the map looks and how close. */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /** Tilt and bearing are not kept: nothing is drawn. */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
