/*
 * Stand-in for AMap's map controller (com.amap.api.maps.AMap). Nothing is drawn: it keeps the
 * markers and the camera, and a tap on a marker goes to the listener.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private OnMarkerClickListener markerClickListener;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker; the my-location layer stays either way. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
    }

    /**
     * Gives every marker added, on screen or not; AMap gives only those in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** What a tap on the marker does. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position : new CameraPosition(camera.target, update.zoom, 0, 0);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The my-location layer is not drawn. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }
}
