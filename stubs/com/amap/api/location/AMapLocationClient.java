/*
 * Stand-in for AMap's AMapLocationClient. The real client asks AMap's servers; this one reports
 * the newest last known location of Android's LocationManager, with the city of the nearest
 * place in the POI file (com/amap/api/services/help/pois.json). It fails with code 12 when the
 * app may not locate (no location permission, or the location app-op refused), and with 13 when
 * the LocationManager knows no location. The result arrives on the main thread, once per start, as
 * the real client's does: after the screen has been drawn (the next frame), not within the call.
 */
package com.amap.api.location;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.Choreographer;

import com.amap.api.services.help.Pois;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Choreographer.FrameCallback frame;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Only needAddress is read from the option, so interval and once-only settings have no effect.
     * AMap's client repeats at the interval unless set to once.
     */
    public void startLocation() {
        final AMapLocation location = locate();
        Choreographer.getInstance().postFrameCallback(frame = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationChanged(location);
                    }
                });
            }
        });
    }

    public void onDestroy() {
        Choreographer.getInstance().removeFrameCallback(frame);
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (!fine && !coarse || appOps != null && appOps.checkOpNoThrow(fine ? AppOpsManager.OPSTR_FINE_LOCATION
                : AppOpsManager.OPSTR_COARSE_LOCATION, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", 0, 0, null);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (best == null || known.getTime() > best.getTime())) best = known;
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "获取不到定位信息", 0, 0, null);
        }
        String city = option.needAddress ? Pois.nearestCity(best.getLatitude(), best.getLongitude()) : null;
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", best.getLatitude(), best.getLongitude(), city);
    }
}
