package com.callebex.zhihuijiayou.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.util.ActivityStack;

/**
 * Hands a route to an installed map app (Gaode/AMap takes GCJ-02, Baidu Map takes BD-09) and
 * converts coordinates between the two systems. Arrays are {latitude, longitude}.
 */
public class MapNavigator {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    /**
     * Factor applied to a coordinate before the sin/cos wobble terms of the BD-09 shift.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAmapInstalled() {
        return isInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /** Asks the installed packages of the screen on top. */
    private static boolean isInstalled(String packageName) {
        // The lookup goes through the top activity. With no activity on the stack, the answer is
        // false even when the map app is installed.
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        try {
            top.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static double[] bd09ToGcj02(double lat, double lng) {
        // The fixed shift is removed first, then the small radius and angle corrections. The
        // corrections are taken at the shifted point, so this is not an exact inverse of
        // gcj02ToBd09.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The sine part is the latitude, so the order stays {latitude, longitude}.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] gcj02ToBd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // The shift is added after the rotation, mirroring the subtraction that bd09ToGcj02 does
        // first.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** Driving route from here to the GCJ-02 point in the Gaode app. */
    public static void navigateWithAmap(Context context, double lat, double lng) {
        // The app name is encoded because it sits in the query string. The coordinates go in as
        // Double.toString text.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                + Uri.encode(context.getString(R.string.app_name)) + "&dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the Gaode app may take this intent. Without it, startActivity throws
        // ActivityNotFoundException, so check isAmapInstalled first.
        intent.setPackage(AMAP_PACKAGE);
        context.startActivity(intent);
    }

    /** Driving route from here to the BD-09 point in Baidu Map. */
    public static void navigateWithBaidu(Context context, double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + lat + "," + lng + "&coord_type=bd09ll&mode=driving"));
        intent.setPackage(BAIDU_PACKAGE);
        context.startActivity(intent);
    }
}
