/*
 * Hosts the fuel-station screen: a tab bar over a NearbyOilStationFragment page and a
 * CollectingOilStationFragment page, plus a city label filled from a one-shot AMap location fix.
 * startLocation checks the location permissions through EasyPermissions, and once they are
 * granted, initLocation builds a new location client. Its listener writes the city, latitude and
 * longitude to shared preferences and passes the coordinates to the nearby page. Showing the
 * fragment again repeats the fix, and onDestroy releases the last client. Tapping the city opens a
 * city picker, whose result either fills an empty label or, for a different city, only shows a
 * hint.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.PagerFragmentAdapter;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.ui.activity.location.GeographicalLocationActivity;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.CollectingOilStationFragment;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.NearbyOilStationFragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OilStationFragment extends BaseFragment {
    /**
     * Request code for the city picker; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_GET_CITY = 108;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindArray(R.array.oil_station_titles)
    TypedArray titles;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Set in initViews; the location listener writes through it, so initViews must run before any
     * fix arrives.
     */
    private SpUtils preferenceHelper;
    /**
     * Page order here is the tab order: index 0 is the nearby page and index 1 the
     * CollectingOilStationFragment. Both getPageTitle and the tab listener index into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept separately so that location fixes can be pushed to the nearby page; it is null until
     * initViewPager runs, and the listener checks for that.
     */
    private NearbyOilStationFragment nearbyFragment;

    public static OilStationFragment newInstance() {
        Bundle args = new Bundle();
        OilStationFragment fragment = new OilStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // On success, the label and the three preference keys are updated, with the
                // coordinates stored as strings; for example, a latitude of 31.2 becomes "31.2".
                if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    city.setText(loc.getCity());
                    preferenceHelper.commitString("sp_location_city", loc.getCity());
                    preferenceHelper.commitString("sp_latitude", "" + loc.getLatitude());
                    preferenceHelper.commitString("sp_longitude", "" + loc.getLongitude());
                    if (nearbyFragment != null) {
                        nearbyFragment.onLocationUpdated(loc.getLatitude(), loc.getLongitude());
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                    // A permission failure opens a dialog that leads to the app's system settings;
                    // any other error is only logged.
                    if (loc.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        new AppSettingsDialog.Builder(OilStationFragment.this)
                                .setTitle(R.string.permission)
                                .setRationale(R.string.rationale_location)
                                .setNegativeButton(R.string.cancel)
                                .setPositiveButton(R.string.confirm)
                                .build()
                                .show();
                    }
                }
            }
        }
    };

    private void initLocation() {
        // The client of an earlier call is let go before a new one takes its place.
        if (null != locationClient)
            locationClient.onDestroy();
        locationClient = new AMapLocationClient(getContext().getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // Asks for a single high-accuracy fix with the address included, because the listener
        // reads getCity. The network timeout is 20000 ms (20 s) and cached positions are not used.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        // A new client is created on every call; the last is destroyed in onDestroy.
        locationClient.startLocation();
    }

    private void initViewPager() {
        nearbyFragment = NearbyOilStationFragment.newInstance();
        fragments.add(nearbyFragment);
        fragments.add(CollectingOilStationFragment.newInstance());
        // The pages belong to this fragment's child manager, so a station tab made again gets its own.
        viewPager.setAdapter(new PagerFragmentAdapter(getChildFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the titles array at the page's position, so that array must
                // list its entries in the same order as fragments.
                return titles.getString(position);
            }
        });
        // A limit equal to the page count (2) keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initView() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The size check covers tab selections made before the pages are added. Selecting
                // the CollectingOilStationFragment tab reloads its data every time.
                int position = tab.getPosition();
                if (fragments.size() > position && fragments.get(position) instanceof CollectingOilStationFragment)
                    ((CollectingOilStationFragment) fragments.get(position)).initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Compares resId with each title's resource id and moves the pager to the matching index; if
     * several match, the last one wins. With no match nothing changes, and the null check covers
     * calls made before the views are bound or after they are cleared.
     */
    public void selectTabByResourceId(int resId) {
        for (int i = 0; i < titles.length(); i++) {
            if (titles.getResourceId(i, 0) == resId && viewPager != null) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setReloadOnVisible(false);
        preferenceHelper = SpUtils.getDefaultInstance(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oil_station;
    }

    @Override
    public void initData() {
        // The pages are created first, so nearbyFragment exists when the first fix arrives.
        initViewPager();
        startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and a city result with no intent is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_CITY:
                    if (data == null) return;
                    HostCity hostCity = data.getParcelableExtra("city_info");
                    // For example, an empty label (no fix yet) takes the picked city's name. A
                    // label showing one city and a pick of another keeps the label and shows
                    // hint_not_current_location.
                    if (TextUtils.isEmpty(city.getText().toString())) {
                        city.setText(hostCity.cityName);
                    } else if (!TextUtils.equals(city.getText().toString(), hostCity.cityName)) {
                        ToastUtils.showLong(getContext(), R.string.hint_not_current_location);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client from the most recent initLocation call.
        if (null != locationClient)
            locationClient.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, a new fix is requested; this repeats the
        // permission check and builds a new client.
        if (!hidden) {
            startLocation();
        }
    }

    @OnClick(R.id.city)
    public void onViewClicked() {
        // Started for a result, so onActivityResult receives the chosen city under
        // REQUEST_CODE_GET_CITY.
        Intent intent = new Intent(getContext(), GeographicalLocationActivity.class);
        startActivityForResult(intent, REQUEST_CODE_GET_CITY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to EasyPermissions, which runs the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this again once every permission asked for under request code 900 is
     * granted, so the 900 in the request below must match this annotation.
     */
    @AfterPermissionGranted(900)
    public void startLocation() {
        if (EasyPermissions.hasPermissions(getContext(), AppConstants.locationPermissions)) {
            initLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    900, AppConstants.locationPermissions);
        }
    }

}
