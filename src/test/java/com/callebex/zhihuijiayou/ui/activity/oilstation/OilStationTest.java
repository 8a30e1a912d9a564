package com.callebex.zhihuijiayou.ui.activity.oilstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.ui.activity.location.GeographicalLocationActivity;
import com.callebex.zhihuijiayou.util2.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 3 and 14-22: the station tab, nearby and favourite stations, details, search, navigation, city, list. */
@RunWith(RobolectricTestRunner.class)
public class OilStationTest {
    /** A point in the middle of the stations of stations.json. */
    static final double LAT = 30.2741, LNG = 120.1551;

    private Context app;
    private SpUtils prefs;

    @Before
    public void setUp() {
        TestEnv.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = SpUtils.getDefaultInstance(app);
    }

    /** Grants location and puts a fix at LAT/LNG into the LocationManager. */
    private void locateAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Lays the screen out (tall, so every row of every list exists) and finds the view showing text. */
    static TextView find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
        }
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(Activity activity, String text) {
        TestEnv.waitUntil(() -> find(activity, text) != null);
    }

    @Test
    public void picksCityFromLocationHistoryAndHotCities() {
        locateAt(LAT, LNG);
        prefs.putString("sp_city_history", "[{\"cityName\":\"南京市\"},{\"cityName\":\"苏州市\"},{\"cityName\":\"上海市\"}]");
        Activity activity = Robolectric.buildActivity(GeographicalLocationActivity.class).setup().get();

        waitFor(activity, "热门城市");
        waitFor(activity, "杭州市");
        assertNotNull(find(activity, "当前定位"));
        assertNotNull(find(activity, "历史选择"));
        assertNotNull(find(activity, "西安市"));
        find(activity, "北京市").performClick();
        TestEnv.waitUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        HostCity city = shadow.getResultIntent().getParcelableExtra("city_info");
        assertEquals("北京市", city.cityName);
        assertEquals("110100", city.cityId);
        String history = prefs.getString("sp_city_history", "");
        assertTrue(history, history.indexOf("北京市") < history.indexOf("南京市") && !history.contains("上海市"));
    }

    @Test
    public void searchKeywordIsReturnedAndKeptInHistory() {
        prefs.putString("sp_search_history", "[\"中石油\"]");
        Activity activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText(" 西湖 ");
        activity.findViewById(R.id.search).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("西湖", shadowOf(activity).getResultIntent().getStringExtra("oil_station_search_name"));
        assertEquals("[\"西湖\",\"中石油\"]", prefs.getString("sp_search_history", ""));

        activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        find(activity, "中石油").performClick();
        assertEquals("中石油", shadowOf(activity).getResultIntent().getStringExtra("oil_station_search_name"));

        activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        activity.findViewById(R.id.clear).performClick();
        assertEquals("[]", prefs.getString("sp_search_history", ""));
        assertEquals(null, find(activity, "西湖"));
    }
}
