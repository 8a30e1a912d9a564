/*
 * Runs the app's UI under Robolectric with native graphics on a tall 360dp screen, against the
 * test backend reached through TestEnv. The helpers build MainActivity, switch tabs and find the
 * visible fragment of a type; the tests then drive the start timer and location, the local
 * broadcasts that move between tabs, the quick refuel pages and the personal centre, idling the
 * main looper after each step so posted work runs before the assertions.
 */
package com.callebex.zhihuijiayou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.receiver.UserLoginReceiver;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.MyElectronicCouponActivity;
import com.callebex.zhihuijiayou.ui.activity.personal.MyCarInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.start.StartActivity;
import com.callebex.zhihuijiayou.ui.fragment.main.IWantToAddOilFragment;
import com.callebex.zhihuijiayou.ui.fragment.main.MineFragment;
import com.callebex.zhihuijiayou.ui.fragment.main.OilStationFragment;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.ServiceEndpoints;

/** The start screen, the main tabs, the quick refuel picker, the personal centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    private static MainActivity main(Intent intent) {
        // setup() runs create, start and resume, and the idle lets work posted during startup
        // finish before callers look at views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tab(MainActivity activity, int position) {
        // Selecting the tab goes through the activity's tab listeners; the idle lets the resulting
        // fragment change settle.
        activity.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int selectedTab(MainActivity activity) {
        return activity.tabLayout.getSelectedTabPosition();
    }

    /**
     * Added but hidden fragments are skipped, so one kept for another tab does not count as shown;
     * null means no fragment of the type is visible.
     */
    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) return type.cast(fragment);
        }
        return null;
    }

    /** The start command of the README: StartActivity, after 2 s the main screen, drawn into target/. */
    @Test
    public void startOpensTheMainScreenAfterTwoSeconds() throws Exception {
        // Starts the backend and points the app's base URLs at it before StartActivity loads
        // anything.
        TestEnv.backend();
        // a second launch: location allowed, and Android knows where the phone is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh GPS fix, readable as the last known location since both location permissions are
        // granted; the city label and the 1.2km distance asserted below depend on it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Pausing after 1.5 s and idling 3 s more checks that the 2 s countdown does not fire
        // while the screen is paused: 1.5 s plus 3 s is well past 2 s, yet no activity has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        start.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start.get()).getNextStartedActivity());

        start.resume();
        // 2 s after resume covers a full countdown whether resuming restarts it or continues it,
        // after which MainActivity is started and StartActivity finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());

        MainActivity activity = main(next);
        // The main screen opens on tab 0, the station list.
        assertEquals(0, selectedTab(activity));
        View stations = shown(activity, OilStationFragment.class).getView();
        assertEquals("杭州市", ((TextView) stations.findViewById(R.id.city)).getText().toString());
        RecyclerView nearby = activity.findViewById(R.id.recycler_view);
        // the list shown before the location fix has 0m rows; wait for the located one
        TestEnv.waitUntil(() -> nearby.getChildCount() > 0
                && "1.2km".equals(((TextView) nearby.getChildAt(0).findViewById(R.id.distance)).getText().toString()));
        // Once the located list is shown it holds three rows from the backend.
        assertEquals(3, nearby.getChildCount());
        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn into a bitmap as real pixels thanks to the NATIVE graphics mode
        // set on the class, then saved as a PNG under target/.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }

    @Test
    public void tabsFollowTheBroadcastsAndTheSavedAccountLogsInAgain() {
        TestEnv.signIn("13700001001", "abc123");
        // signIn also stores the account and password hash in preferences; with userInfo cleared,
        // a user appearing after MainActivity starts can only come from an automatic login with
        // that saved account.
        ServerConfig.userInfo = null;
        MainActivity activity = main(new Intent());
        TestEnv.waitUntil(() -> ServerConfig.userInfo != null);
        assertEquals("13700001001", ServerConfig.userInfo.mobile);

        // MainActivity schedules a repeating alarm every fifteen minutes whose PendingIntent
        // targets UserLoginReceiver; the test fires that receiver by hand after clearing userInfo
        // to see it sign in again.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UserLoginReceiver.class.getName(), broadcast.getComponent().getClassName());
        ServerConfig.userInfo = null;
        new UserLoginReceiver().onReceive(activity, broadcast);
        TestEnv.waitUntil(() -> ServerConfig.userInfo != null);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The extra is the string resource id of a tab title; R.string.mine selects tab 2.
        broadcasts.sendBroadcast(new Intent("action.main.activity.switch.tab").putExtra("main_activity_switch_tab", R.string.mine));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, selectedTab(activity));
        assertNotNull(shown(activity, MineFragment.class));

        // Moving to tab 1 first gives the pre.tab broadcast a previous tab to go back to, which is
        // 2.
        tab(activity, 1);
        assertNotNull(shown(activity, IWantToAddOilFragment.class));
        broadcasts.sendBroadcast(new Intent("action.main.activity.pre.tab"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, selectedTab(activity));
        // Going back leaves the refuel picker fragment hidden.
        assertNull(shown(activity, IWantToAddOilFragment.class));

        // collection.tab switches to tab 0 and selects the station fragment's favourite-stations
        // page, checked by its tab title.
        broadcasts.sendBroadcast(new Intent("action.main.activity.collection.tab"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, selectedTab(activity));
        TabLayout stationTabs = shown(activity, OilStationFragment.class).getView().findViewById(R.id.tab_layout);
        assertEquals("收藏油站", stationTabs.getTabAt(stationTabs.getSelectedTabPosition()).getText().toString());

        // turned, the screen is made again: the station tab on top shows its own two pages
        MainActivity turned = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() above destroys and rebuilds the activity as a configuration change does; the
        // last fragment in the manager is checked, and its view_pager must hold two page views
        // after the rebuild.
        List<Fragment> fragments = turned.getSupportFragmentManager().getFragments();
        assertEquals(2, ((ViewGroup) fragments.get(fragments.size() - 1).getView().findViewById(R.id.view_pager)).getChildCount());
    }

    @Test
    public void quickPickerRefuelsAtANearStationOrGoesBack() {
        TestEnv.backend();
        SpUtils prefs = SpUtils.getDefaultInstance(RuntimeEnvironment.getApplication());
        // Coordinates saved under sp_latitude and sp_longitude give the picker a position without
        // any location fix.
        prefs.commitString("sp_latitude", "30.2741");
        prefs.commitString("sp_longitude", "120.1551");
        MainActivity activity = main(new Intent());
        tab(activity, 1);
        View picker = shown(activity, IWantToAddOilFragment.class).getView();
        // The vertical pager becomes visible once stations load, and no_data staying GONE shows
        // the list was not empty.
        TestEnv.waitUntil(() -> picker.findViewById(R.id.vertical_view_pager).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.no_data).getVisibility());

        View page = ((android.view.ViewGroup) picker.findViewById(R.id.vertical_view_pager)).getChildAt(0);
        // Confirm on the first page starts AddOilActivity with refueling_type 555 and a station
        // id.
        page.findViewById(R.id.confirm).performClick();
        Intent refuel = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilActivity.class.getName(), refuel.getComponent().getClassName());
        assertEquals(555, refuel.getIntExtra("refueling_type", 0));
        assertNotNull(refuel.getStringExtra("oil_station_id"));

        // Cancel on the same page sends the user back to tab 0.
        page.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, selectedTab(activity));
    }

    @Test
    public void personalCentreShowsTheUserAndGatesItsRows() {
        TestEnv.backend().area(ServiceEndpoints.class).hotline = "400-800-1234";
        // Clearing the cached hotline means the text can only show the number set just above, as
        // served by the backend.
        ServerConfig.hotlineNumber = null;
        MainActivity activity = main(new Intent());
        tab(activity, 2);
        MineFragment mine = shown(activity, MineFragment.class);
        View root = mine.getView();
        TestEnv.waitUntil(() -> ((TextView) root.findViewById(R.id.hotline)).getText().toString().contains("400-800-1234"));
        // No one is signed in here, because TestEnv.backend() cleared userInfo at the start of
        // this test.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_no_login).getVisibility());

        RecyclerView first = root.findViewById(R.id.recycler_view_first);
        // Without a user, clicking the first row opens LoginActivity and passes the coupon screen
        // along as navigate_activity.
        first.getChildAt(0).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent target = login.getParcelableExtra("navigate_activity");
        assertEquals(MyElectronicCouponActivity.class.getName(), target.getComponent().getClassName());
        // Returning request code 8 with RESULT_OK and the login intent, as a successful login
        // would, makes the fragment start the carried target screen.
        mine.onActivityResult(8, Activity.RESULT_OK, login);
        assertEquals(MyElectronicCouponActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestEnv.signIn("13700001002", "abc123");
        // onResume is called by hand so the fragment refreshes after signIn changed the signed-in
        // state outside its view.
        mine.onResume();
        TestEnv.waitUntil(() -> root.findViewById(R.id.layout_already_login).getVisibility() == View.VISIBLE);
        assertEquals("13700001002", ((TextView) root.findViewById(R.id.user_mobile)).getText().toString());
        // The identity row shows "实名认证" for this freshly registered account.
        assertEquals("实名认证", ((TextView) root.findViewById(R.id.identity_information)).getText().toString());
        // Once signed in, my_car opens the car screen directly, with no LoginActivity in between.
        root.findViewById(R.id.my_car).performClick();
        assertEquals(MyCarInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
