/*
 * Robolectric tests of the station screens: city picking, keyword and destination search with
 * their stored histories, the station tab with its location permission and map markers,
 * favourites, station details, hand-off to installed map packages, and the paged, sortable station
 * list. setUp calls TestEnv.backend() before each test and keeps the app context and the default
 * SpUtils, which tests fill with coordinates or history JSON before building a screen. Screens are
 * driven through find, which lays a view tree out tall and returns the visible TextView with a
 * given text, and through click, which runs what a tap posted on the main looper. host puts a
 * fragment into a bare themed activity. Results are read from Robolectric shadows (started
 * intents, result codes, toasts, popups, dialogs) and from backend data.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.ShopEndpoints;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PurchaseElectronicCouponActivity;
import com.callebex.zhihuijiayou.ui.activity.location.GeographicalLocationActivity;
import com.callebex.zhihuijiayou.ui.fragment.main.OilStationFragment;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.CollectingOilStationFragment;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.peldero.adapter.LoadMoreAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The station tab, nearby and favourite stations, details, search, navigation, city, list. */
@RunWith(RobolectricTestRunner.class)
public class OilStationTest {
    /** A point in the middle of the stations of stations.json. */
    static final double LAT = 30.2741, LNG = 120.1551;

    private Context app;
    private SpUtils prefs;

    /**
     * Runs before each test and calls TestEnv.backend() before any screen is built; the context
     * and prefs it keeps are shared by every helper below.
     */
    @Before
    public void setUp() {
        TestEnv.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = SpUtils.getDefaultInstance(app);
    }

    /** Grants location and puts a fix at LAT/LNG into the LocationManager. */
    private void locateAt(double lat, double lng) {
        // Both location permissions are granted, and the fix is stored as the GPS provider's last
        // known location, stamped with the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Searches the whole window, decor included.
     */
    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Lays root (a screen's, a popup's or a dialog's) out, tall so every row of every list exists, and finds the view showing text. */
    static TextView find(View root, String text) {
        // Runs measure and layout three times, at exactly 1080 wide and at most 8000 high, each
        // time laying out at the measured height. A RecyclerView creates its child rows only
        // during layout, so the search can only reach rows that these passes have built.
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        return search(root, text);
    }

    /**
     * Searches depth first and returns the first match in child order. A match needs exact text
     * equality after toString and a view that is visible together with all its ancestors. It
     * returns null when nothing matches, which the tests use to assert that something is absent.
     */
    private static TextView search(View view, String text) {
        if (view instanceof TextView && visible(view) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Walks up getParent while the parent is a View and stops at the first parent that is not a
     * View. INVISIBLE and GONE both count as hidden.
     */
    private static boolean visible(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * The content view of the last PopupWindow the app showed. The tests use it for the sort,
     * oil-type and overflow menus.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The window of the dialog fragment on top of activity. */
    static View dialog(Activity activity) {
        // Takes the last fragment in the activity's support FragmentManager as the dialog. Callers
        // evaluate it inside a wait so that it is read again after the dialog has appeared.
        List<Fragment> fragments = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        return ((android.support.v4.app.DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView();
    }

    /** A tap, then what it posted runs (ButterKnife takes the next tap only after that). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void waitFor(Activity activity, String text) {
        TestEnv.waitUntil(() -> find(activity, text) != null);
    }

    /** Shows fragment in a bare screen of the app's theme, as a tab of the main screen would. */
    static AppCompatActivity host(Fragment fragment) {
        // The theme is set on the instance before setup, so that it is in place when the activity
        // builds its views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow adds the fragment at once, so its views and the requests it makes on creation,
        // such as the permission request read in the tab test, exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Registers a bare PackageInfo for each name with the shadow PackageManager, so the app sees
     * those packages as installed.
     */
    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * The AMap of the screen's MapView with id map; the tests read its markers and camera from it.
     */
    private AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    @Test
    public void picksCityFromLocationHistoryAndHotCities() {
        locateAt(LAT, LNG);
        // Seeds the city history as a JSON array of three cities. After the pick, the final
        // assertion expects the chosen city first, an older city still after it, and the last
        // seeded city gone.
        prefs.putString("sp_city_history", "[{\"cityName\":\"南京市\"},{\"cityName\":\"苏州市\"},{\"cityName\":\"上海市\"}]");
        Activity activity = Robolectric.buildActivity(GeographicalLocationActivity.class).setup().get();

        // The headings and the located city name arrive after setup, so they are waited for rather
        // than asserted at once.
        waitFor(activity, "热门城市");
        waitFor(activity, "杭州市");
        assertNotNull(find(activity, "当前定位"));
        assertNotNull(find(activity, "历史选择"));
        assertNotNull(find(activity, "西安市"));
        // Tapping a city finishes the screen with RESULT_OK and a HostCity under city_info.
        click(find(activity, "北京市"));
        TestEnv.waitUntil(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        HostCity city = shadow.getResultIntent().getParcelableExtra("city_info");
        assertEquals("北京市", city.cityName);
        String history = prefs.getString("sp_city_history", "");
        // The history string is passed as the failure message, so a failed order check prints the
        // stored JSON.
        assertTrue(history, history.indexOf("北京市") < history.indexOf("南京市") && !history.contains("上海市"));
    }

    @Test
    public void searchKeywordIsReturnedAndKeptInHistory() {
        prefs.putString("sp_search_history", "[\"中石油\"]");
        Activity activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText(" 西湖 ");
        // The search tap trims the input, so " 西湖 " comes back as "西湖". The screen finishes, and
        // the term is placed at the front of the history JSON, ahead of the seeded entry.
        click(activity.findViewById(R.id.search));

        assertTrue(activity.isFinishing());
        assertEquals("西湖", shadowOf(activity).getResultIntent().getStringExtra("oil_station_search_name"));
        assertEquals("[\"西湖\",\"中石油\"]", prefs.getString("sp_search_history", ""));

        activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        // Tapping a history entry returns that term through the same extra.
        click(find(activity, "中石油"));
        assertEquals("中石油", shadowOf(activity).getResultIntent().getStringExtra("oil_station_search_name"));

        activity = Robolectric.buildActivity(OilStationSearchActivity.class).setup().get();
        // clear writes [] to the stored history and removes the rows from the screen, which find
        // returning null confirms.
        click(activity.findViewById(R.id.clear));
        assertEquals("[]", prefs.getString("sp_search_history", ""));
        assertEquals(null, find(activity, "西湖"));
    }

    @Test
    public void locatesAfterPermissionAndShowsNearbyStations() {
        // Hosting the tab makes it request location at once, and the coarse permission comes first
        // in the request.
        AppCompatActivity activity = host(OilStationFragment.newInstance());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);

        locateAt(LAT, LNG);
        // The request is answered by hand with both entries granted (0 is PERMISSION_GRANTED). The
        // tab then reads the fix that locateAt placed and stores the city and coordinates in
        // prefs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        waitFor(activity, "杭州市");
        assertEquals("杭州市", prefs.getString("sp_location_city", null));
        assertEquals(String.valueOf(LAT), prefs.getString("sp_latitude", null));

        waitFor(activity, "1.2km"); // only the located list has it; the first list shows 0m
        assertNotNull(find(activity, "中石化西湖加油站"));
        assertNotNull(find(activity, "中海油庆春路加油站"));
        // Not every station is listed: one that the favourites test shows must be absent here.
        assertEquals(null, find(activity, "中石化天目山路加油站"));
        List<Marker> markers = map(activity).getMapScreenMarkers();
        // Twelve markers are expected on screen, the same total that the list test's comment gives
        // for all stations.
        assertEquals(12, markers.size());
        // Clicking the first marker opens OilStationDetailsActivity with that marker's GasStation,
        // which is expected to have stationId "1".
        map(activity).performMarkerClick(markers.get(0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilStationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.<GasStation>getParcelableExtra("oil_station_info").stationId);
    }

    @Test
    public void locationRefusedBySystemOpensSettingsDialog() {
        locateAt(LAT, LNG);
        // The permissions are granted but the fine-location app op is set to MODE_IGNORED. With
        // that, the tab is expected to show an AlertDialog carrying the rationale_location
        // message.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppCompatActivity activity = host(OilStationFragment.newInstance());
        TestEnv.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.rationale_location), dialog.getMessage().toString());
        // The positive button starts the system's app-details settings screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void favouritesNeedLoginAndDeleteTheSelected() {
        // Without a sign-in, hosting the favourites tab starts LoginActivity instead of listing
        // anything.
        AppCompatActivity gate = host(CollectingOilStationFragment.newInstance());
        assertEquals(LoginActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        // After sign-in, ids "1" and "3" are written straight into the backend's favourite set,
        // and the coordinates are stored before the tab is hosted.
        Set<String> favourites = signedInFavourites();
        favourites.add("1");
        favourites.add("3");
        prefs.commitString("sp_latitude", String.valueOf(LAT));
        prefs.commitString("sp_longitude", String.valueOf(LNG));
        AppCompatActivity activity = host(CollectingOilStationFragment.newInstance());
        waitFor(activity, "中石化天目山路加油站");
        // delete with nothing checked shows the hint_oil_station toast and removes nothing.
        click(activity.findViewById(R.id.delete));
        assertEquals(app.getString(R.string.hint_oil_station), ShadowToast.getTextOfLatestToast());

        TextView row = find(activity, "中石化西湖加油站");
        // The check box is looked up in the view three parents above the name TextView, which ties
        // the test to the row layout's nesting depth.
        click(((View) row.getParent().getParent().getParent()).findViewById(R.id.check));
        click(activity.findViewById(R.id.delete));
        TestEnv.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the checked station's id leaves the set, so it prints as [3].
        assertEquals("[3]", favourites.toString());
        TestEnv.waitUntil(() -> find(activity, "中石化西湖加油站") == null);
        assertNotNull(find(activity, "中石化天目山路加油站"));
    }

    /**
     * Builds the details screen from a hand-made GasStation: id, a code of HZ00 plus the id, the
     * name, and a distance of 1197, which the screen shows as 1.2km (1197 / 1000 = 1.197, rounded
     * to one decimal). No coordinates are set.
     */
    private Activity details(String id, String name) {
        GasStation station = new GasStation();
        station.stationId = id;
        station.code = "HZ00" + id;
        station.name = name;
        station.distance = 1197;
        Intent intent = new Intent(app, OilStationDetailsActivity.class).putExtra("oil_station_info", station);
        return Robolectric.buildActivity(OilStationDetailsActivity.class, intent).setup().get();
    }

    /** Signs in; the user's favourites, emptied. */
    private static Set<String> signedInFavourites() {
        // Signs in with TestEnv's default account and looks the user up by TestEnv.MOBILE. The
        // tests then wait on the returned set itself after taps, so they rely on it being the
        // backend's own set.
        TestEnv.signIn();
        long user = TestEnv.backend().area(backend.AccountEndpoints.class).user(TestEnv.MOBILE).id;
        Set<String> favourites = TestEnv.backend().area(ShopEndpoints.class).favourites(user);
        favourites.clear();
        return favourites;
    }

    @Test
    public void detailsShowPricesAndToggleFavourite() {
        // As a guest, the screen shows the address, distance and prices, and the favourite heart
        // starts LoginActivity.
        Activity guest = details("1", "中石化西湖加油站");
        waitFor(guest, "98#汽油");
        assertEquals("杭州市西湖区曙光路58号", ((TextView) guest.findViewById(R.id.location)).getText().toString());
        assertEquals("1.2km", ((TextView) guest.findViewById(R.id.distance)).getText().toString());
        assertNotNull(find(guest, "国标价 ¥7.38"));
        click(guest.findViewById(R.id.phone));
        // The phone button starts an intent with a tel: URI built from the station's number.
        assertEquals("tel:0571-86000111", shadowOf(guest).getNextStartedActivity().getDataString());
        click(guest.findViewById(R.id.toolbar_love));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Set<String> favourites = signedInFavourites();
        Activity activity = details("1", "中石化西湖加油站");
        TextView num = activity.findViewById(R.id.num);
        // The coupon-count line shows that loading is done. After it, two heart taps first add "1"
        // to the set and then remove it.
        TestEnv.waitUntil(() -> num.getText().toString().equals("本站可用电子券 0 张"));
        click(activity.findViewById(R.id.toolbar_love));
        TestEnv.waitUntil(() -> favourites.contains("1"));
        click(activity.findViewById(R.id.toolbar_love));
        TestEnv.waitUntil(() -> favourites.isEmpty());

        // purchase starts PurchaseElectronicCouponActivity.
        click(activity.findViewById(R.id.purchase));
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseElectronicCouponActivity.class.getName(), purchase.getComponent().getClassName());
        // add_oil first shows a confirm dialog fragment. Its confirm starts AddOilActivity with
        // refueling_type 555 and the station id.
        click(activity.findViewById(R.id.add_oil));
        TestEnv.waitUntil(() -> find(dialog(activity), app.getString(R.string.hint_location_this_oil_station)) != null);
        click(find(dialog(activity), app.getString(R.string.confirm)));
        Intent addOil = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilActivity.class.getName(), addOil.getComponent().getClassName());
        assertEquals(555, addOil.getIntExtra("refueling_type", 0));
        assertEquals("1", addOil.getStringExtra("oil_station_id"));

        // The overflow menu switches tabs through a local broadcast. The test registers its own
        // receiver for that action and expects the string resource id of the mine tab in the
        // extra.
        List<Intent> tabs = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tabs.add(intent);
            }
        }, new IntentFilter("action.main.activity.switch.tab"));
        click(activity.findViewById(R.id.toolbar_other));
        click(find(popup(), "我的"));
        assertEquals(R.string.mine, tabs.get(0).getIntExtra("main_activity_switch_tab", 0));
    }

    @Test
    public void navigatesWithTheInstalledMapApp() {
        // With no map package installed, go_here only shows a hint toast.
        Activity activity = details("3", "中石化天目山路加油站");
        click(activity.findViewById(R.id.go_here));
        assertEquals(app.getString(R.string.hint_gaode_map), ShadowToast.getTextOfLatestToast());

        // With one map package installed, the intent goes straight to that package with a route
        // URI.
        install("com.autonavi.minimap");
        click(activity.findViewById(R.id.go_here));
        Intent amap = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertTrue(amap.getDataString(), amap.getDataString().startsWith("androidamap://route?"));

        // With both packages installed, a dialog fragment lists them and the chosen one gets a
        // direction URI. Because details() sets no coordinates on the station, the URI is expected
        // to carry 0.0,0.0.
        install("com.baidu.BaiduMap");
        click(activity.findViewById(R.id.go_here));
        TestEnv.waitUntil(() -> find(dialog(activity), "百度地图") != null);
        click(find(dialog(activity), "百度地图"));
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("baidumap://map/direction?destination=latlng:0.0,0.0"));
    }

    @Test
    public void destinationSearchListsTipsAndShowsStationsAround() {
        prefs.commitString("sp_latitude", String.valueOf(LAT));
        prefs.commitString("sp_longitude", String.valueOf(LNG));
        Activity activity = Robolectric.buildActivity(PositionSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("杭州");
        // Search lists tips for the keyword, and one of those tips must not be listed.
        click(activity.findViewById(R.id.search));
        waitFor(activity, "杭州东站");
        assertEquals(null, find(activity, "B1路公交"));
        // The tappable row is two parents above the name TextView. Tapping it starts
        // SearchResultActivity and adds the tip to sp_position_search_history.
        click((View) find(activity, "杭州东站").getParent().getParent());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(prefs.getString("sp_position_search_history", "").contains("杭州东站"));
        activity = Robolectric.buildActivity(PositionSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("杭州");
        click(activity.findViewById(R.id.search));
        waitFor(activity, "杭州火车站");
        // A second pick is stored ahead of the first in the history.
        click((View) find(activity, "杭州火车站").getParent().getParent());
        String history = prefs.getString("sp_position_search_history", "");
        assertTrue(history, history.indexOf("杭州火车站") < history.indexOf("杭州东站"));

        // A fresh screen shows the history before any search is made, and clear writes [] to it.
        activity = Robolectric.buildActivity(PositionSearchActivity.class).setup().get();
        assertNotNull(find(activity, "杭州东站"));
        click(activity.findViewById(R.id.clear));
        assertEquals("[]", prefs.getString("sp_position_search_history", ""));

        // The intent captured earlier starts the result screen directly. The test waits for 13
        // markers, checks the camera target's latitude to within 1e-6, and expects navigation to
        // show the same hint toast as go_here when no map package is installed.
        Activity around = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        assertNotNull(find(around, "杭州东站"));
        TestEnv.waitUntil(() -> map(around).getMapScreenMarkers().size() == 13);
        assertEquals(30.2909, map(around).getCameraPosition().target.latitude, 1e-6);
        click(around.findViewById(R.id.navigation));
        assertEquals(app.getString(R.string.hint_gaode_map), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationListSortsFiltersSearchesAndPages() {
        prefs.commitString("sp_latitude", String.valueOf(LAT));
        prefs.commitString("sp_longitude", String.valueOf(LNG));
        // The first page holds 10 stations. getItemCount counts one item more than the stations,
        // hence the minus one in each count check.
        OilStationListActivity activity = Robolectric.buildActivity(OilStationListActivity.class).setup().get();
        waitFor(activity, "中石化西湖加油站");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        // the user scrolls to the end of the list: the next page comes
        RecyclerView.OnScrollListener scroll = ((LoadMoreAdapter<?>) list.getAdapter()).getLoadMoreHelper().getScrollListener();
        // The load-more helper's scroll listener is fired by hand, with a downward scroll of 10
        // and then IDLE, because no real scrolling happens under Robolectric.
        scroll.onScrolled(list, 0, 10);
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        TestEnv.waitUntil(() -> find(activity, "中石油萧山加油站") != null);

        // Sorts by lowest price, then opens the oil popup and waits for it to show before picking
        // 98#.
        click(activity.findViewById(R.id.sort));
        click(find(popup(), "价格最低"));
        click(activity.findViewById(R.id.oils));
        TestEnv.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(find(popup(), "98#汽油"));
        // 98# is cheapest at station 1 (8.22) and sold by 8 of the 12 stations
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() - 1 == 8);
        // After sorting by price, the first row is station 1.
        assertEquals("中石化西湖加油站", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The search screen's result is fed back through receiveResult with the keyword, and the
        // list narrows to the one matching station.
        click(activity.findViewById(R.id.search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("oil_station_search_name", "天目山"));
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() - 1 == 1);
        assertNotNull(find(activity, "中石化天目山路加油站"));
    }
}
