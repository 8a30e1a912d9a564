/*
 * Hosts the app's main sections behind a bottom TabLayout, keeping one fragment per section in a
 * single container and changing between them by hiding, showing, adding and removing them.
 * switchTab is the single path for every change: tab taps, local broadcasts from other screens and
 * the first selection all go through it, and it also moves the tab bar's selection to match. On
 * start it refreshes the logged-in user into ServerConfig and sets a repeating alarm that sends
 * UserLoginReceiver a broadcast for the same refresh; onDestroy cancels that alarm and unregisters
 * the local receiver.
 */
package com.callebex.zhihuijiayou.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.receiver.UserLoginReceiver;
import com.callebex.zhihuijiayou.ui.fragment.main.IWantToAddOilFragment;
import com.callebex.zhihuijiayou.ui.fragment.main.MineFragment;
import com.callebex.zhihuijiayou.ui.fragment.main.OilStationFragment;

/**
 * 应用主页面.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_layout) TabLayout tabLayout;
    /**
     * Each entry is a string resource whose id is the key switchTab uses for that tab, so its
     * order must match tabIcons position for position.
     */
    @BindArray(R.array.mani_tab_title) TypedArray tabTitles;
    @BindArray(R.array.mani_tab_icon) TypedArray tabIcons;
    private BroadcastReceiver tabSwitchReceiver;

    /**
     * Both hold string resource ids, not positions; currentTab starts at 0, meaning no tab shown
     * yet, and previousTab is only ever set to the oil-station or mine tab.
     */
    private int currentTab;
    private int previousTab;
    /**
     * Created on first use and then reused; only addOilFragment is removed and re-added on each
     * visit.
     */
    private IWantToAddOilFragment addOilFragment;
    private OilStationFragment oilStationFragment;
    private MineFragment mineFragment;

    private AlarmManager alarmManager;

    @Override public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * setupTabs must run before switchTab, which selects a tab by position through getTabAt and
     * would get null if no tabs had been added yet.
     */
    @Override public void initViews(Bundle savedInstanceState) {
        registerTabReceiver();
        loadUserInfo();
        setupTabs();
        setupTabListener();
        // Runs after the listener is attached: any onTabSelected this select() triggers calls
        // switchTab with the same id and returns at once, because currentTab already matches.
        switchTab(R.string.oil_station);
        scheduleUserRefresh();
    }

    /**
     * Same login-and-store flow as UserLoginReceiver, run once at startup; a null Flowable skips
     * it and errors are ignored.
     */
    private void loadUserInfo() {
        Flowable observable = LoginHelper.loginWithSavedAccount(this);
        if (observable != null) {
            observable.compose(new ResultTransformer())
                        .subscribeWith(new DisposableSubscriber() {
                            public void saveUserInfo(UserInfo userInfo) {
                                ServerConfig.userInfo = userInfo;
                            }

                            @Override public void onError(Throwable e) {

                            }

                            @Override public void onNext(Object o) {
                                saveUserInfo((UserInfo) o);
                            }

                            @Override public void onComplete() {

                            }
                        });
        }
    }

    private void scheduleUserRefresh() {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, UserLoginReceiver.class);
        // Request code 1 with this explicit intent identifies the alarm; onDestroy builds the same
        // PendingIntent to cancel it, so the two must stay identical.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1,
                                                               intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // First due now, then roughly every fifteen minutes; RTC_WAKEUP wakes the device, and the
        // inexact variant lets the system batch deliveries.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                                               AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);

    }

    private void registerTabReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.main.activity.switch.tab");
        intentFilter.addAction("action.main.activity.pre.tab");
        intentFilter.addAction("action.main.activity.collection.tab");
        tabSwitchReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) return;
                switch (action) {
                    case "action.main.activity.switch.tab":
                        // The extra carries a tab's string resource id; the default 0 means no tab
                        // was given, and the broadcast is ignored. After switching, screens above
                        // this one in ActivityStack are popped so the main page is on top.
                        int tabId = intent.getIntExtra("main_activity_switch_tab", 0);
                        if (tabId != 0) {
                            switchTab(tabId);
                            ActivityStack.getInstance().popUntil(MainActivity.class);
                        }
                        break;
                    case "action.main.activity.pre.tab":
                        // Returns to the last oil-station or mine tab, because switchTab never
                        // records the add-oil tab as previous.
                        switchTab(previousTab);
                        break;
                    case "action.main.activity.collection.tab":
                        // Shows the oil-station section, then picks its collecting sub-tab by
                        // string resource.
                        switchTab(R.string.oil_station);
                        if (oilStationFragment != null) {
                            oilStationFragment.selectTabByResourceId(R.string.collecting_oil_station);
                        }
                        break;
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(tabSwitchReceiver, intentFilter);
    }

    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tabTitles.getResourceId(tab.getPosition(), 0));
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Example: going from oil station to add-oil skips hideFragments, so the station fragment
     * stays shown under the added one; going on to mine then hides the station fragment and
     * removes add-oil. Passing the current id returns early.
     */
    public void switchTab(int tabId) {
        if (currentTab == tabId) return;
        currentTab = tabId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabId != R.string.i_want_to_add_oil) {
            hideFragments(transaction);
        }
        switch (tabId) {
            case R.string.oil_station:
                previousTab = tabId;
                if (oilStationFragment == null) {
                    oilStationFragment = OilStationFragment.newInstance();
                    transaction.add(R.id.main_container, oilStationFragment);
                } else {
                    transaction.show(oilStationFragment);
                }
                break;
            case R.string.i_want_to_add_oil:
                if (addOilFragment == null) {
                    addOilFragment = IWantToAddOilFragment.newInstance();
                }
                // Added on every visit, because leaving this tab removes it instead of hiding it.
                transaction.add(R.id.main_container, addOilFragment);
                break;
            case R.string.mine:
                previousTab = tabId;
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.main_container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // Lets switches that broadcasts trigger commit even after the activity state has been
        // saved; the change is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // Selects the tab whose title resource equals tabId, keeping the bar in step when the
        // switch came from a broadcast; an id that matches no title selects nothing.
        for (int i = 0; i < tabTitles.length(); i++) {
            int content = tabTitles.getResourceId(i, 0);
            if (content == tabId) {
                tabLayout.getTabAt(i).select();
            }
        }
    }

    /**
     * The two lasting sections are only hidden, so their views and state survive; add-oil is
     * detached entirely.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (oilStationFragment != null) {
            transaction.hide(oilStationFragment);
        }
        if (addOilFragment != null) {
            transaction.remove(addOilFragment);
        }
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length(); i ++) {
            // Each tab gets a custom view that shows its title with the icon from the same index
            // drawn above it.
            View view = LayoutInflater.from(this).inflate(R.layout.main_bottom_tab, null, false);
            TextView textView = view.findViewById(R.id.tab);
            String tabTitle = tabTitles.getString(i);
            assert tabTitle != null;
            textView.setText(tabTitle);
            Drawable icon = tabIcons.getDrawable(i);
            assert icon != null;
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        }
    }

    /**
     * Each cleanup step is skipped when its field is still null, as it is when initViews never
     * ran.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (alarmManager != null) {
            Intent intent = new Intent(this, UserLoginReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1,
                                                                   intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }
        if (tabSwitchReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabSwitchReceiver);
        }
    }
}
