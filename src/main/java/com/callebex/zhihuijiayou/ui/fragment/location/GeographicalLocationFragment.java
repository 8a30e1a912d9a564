/*
 * Builds a city picker: a list of city groups from the server, topped by three headers for the
 * current location, recent choices and hot cities. initViews creates the API service, registers a
 * local broadcast receiver and loads the recent cities saved in preferences. initData then fetches
 * the city list and starts a one-shot location fix. The fix is appended to locationCities, which
 * the current-location header's adapter displays. When a chosen city arrives by broadcast, the
 * history is updated and saved, and the hosting activity finishes with that intent as its result.
 */
package com.callebex.zhihuijiayou.ui.fragment.location;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.SelectCityItem;
import com.callebex.zhihuijiayou.adapter.item.SelectCityTopSubItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.CommonApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.region.CityGroup;
import com.callebex.zhihuijiayou.region.CityListResponse;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.JsonUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class GeographicalLocationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    private CommonApi cityService;
    /**
     * Shared between the location listener, which appends the located city, and the
     * current-location header adapter that displays it.
     */
    private List<HostCity> locationCities = new ArrayList<>();
    /**
     * Null until createCurrentLocationHeader runs, which happens only after the city list request
     * succeeds.
     */
    private LoadMoreAdapter locationAdapter;
    private SpUtils preferences;
    /**
     * Newest first, at most three entries once the receiver has trimmed it; persisted as JSON
     * under "sp_city_history".
     */
    private ArrayList<HostCity> historyCities;
    private BroadcastReceiver receiver;

    /**
     * Runs only after the city request succeeds. Each CityGroup becomes one row, and the three
     * headers are added in this order: current location, history, hot cities.
     */
    private void showCityData(CityListResponse response) {
        LoadMoreAdapter<CityGroup> cityAdapter = new LoadMoreAdapter<CityGroup>(response.cityList) {
            @Override
            protected ItemViewHolder.ItemDelegate<CityGroup> getItemDelegate(int viewType) {
                return new SelectCityItem();
            }
        };
        cityAdapter.getLoadMoreHelper().setAutoLoad(false);
        cityAdapter.getLoadMoreHelper().addHeader(createCurrentLocationHeader());
        cityAdapter.getLoadMoreHelper().addHeader(createCityHeader(R.string.historical_choice, historyCities));
        cityAdapter.getLoadMoreHelper().addHeader(createCityHeader(R.string.hot_city, response.hostCityList));
        recyclerView.setAdapter(cityAdapter);
    }

    /**
     * Inflates a header with a title and a nested list of cities drawn by SelectCityTopSubItem; it
     * is used for both the history and the hot-city headers. Inflating against recyclerView with
     * attachToRoot false gives the header the parent's layout params without adding it yet.
     */
    private View createCityHeader(int headerText, List<HostCity> cities) {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_select_city_top, recyclerView, false);
        TextView titleView = (TextView) headerView.findViewById(R.id.title);
        titleView.setText(headerText);

        RecyclerView cityRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        LoadMoreAdapter<HostCity> cityListAdapter = new LoadMoreAdapter<HostCity>(cities) {
            @Override
            protected ItemViewHolder.ItemDelegate<HostCity> getItemDelegate(int viewType) {
                return new SelectCityTopSubItem();
            }
        };
        cityListAdapter.getLoadMoreHelper().setAutoLoad(false);
        cityRecycler.setAdapter(cityListAdapter);
        return headerView;
    }

    public static GeographicalLocationFragment newInstance() {
        Bundle args = new Bundle();
        GeographicalLocationFragment fragment = new GeographicalLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cityService = HttpClient.createService(CommonApi.class);
        // Registered here and removed in onDestroy, so the receiver lives as long as the fragment.
        registerCityReceiver();
        preferences = SpUtils.getDefaultInstance(getContext());
        // A missing key falls back to "[]", an empty list; if fromJson returns null, the check
        // below still leaves an empty list that the receiver can add to.
        historyCities = JsonUtils.fromJson(preferences.getString("sp_city_history",
                "[]"), new TypeToken<ArrayList<HostCity>>(){});
        if (null == historyCities) {
            historyCities = new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_geographical_location;
    }

    @Override
    public void initData() {
        // Relies on initViews having set cityService; both the request and the location fix are
        // started here, and either result may arrive first.
        loadCities();
        startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initViews never ran.
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        // Null when permission was never granted and startAMapLocation never ran.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * 注册广播
     */
    private void registerCityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.city.info");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (null == action) {
                    return;
                }
                switch (action) {
                    case "action.city.info":
                        // The broadcast must carry a HostCity under "city_info"; its cityName is
                        // read below without a null check.
                        HostCity city = intent.getParcelableExtra("city_info");
                        // 存储最近选择城市，本地只保存最近选择的三条记录
                        for (int i = 0; i < historyCities.size(); i++) {
                            if (TextUtils.equals(historyCities.get(i).cityName, city.cityName)) {
                                historyCities.remove(i);
                            }
                        }
                        historyCities.add(0, city);
                        if (historyCities.size() > 3) {
                            historyCities.remove(historyCities.size() - 1);
                        }
                        // Saved before finishing, so the next time this screen opens, initViews
                        // reads the new order.
                        preferences.putString("sp_city_history", JsonUtils.toJson(historyCities));
                        // The received intent is returned unchanged, so the caller gets the chosen
                        // city under "city_info".
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to EasyPermissions, which runs the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this method again once every permission in
     * AppConstants.locationPermissions is granted for request code 900, so requestPermissions
     * below must use the same code.
     */
    @AfterPermissionGranted(900)
    public void startLocation() {
        if (EasyPermissions.hasPermissions(getContext(), AppConstants.locationPermissions)) {
            startAMapLocation();
        } else {
            // Shows the rationale string and then asks the system; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    900, AppConstants.locationPermissions);
        }
    }

    /**
     * Sets up a single high-accuracy fix with address lookup, which is what fills getCity() in the
     * listener. setOnceLocationLatest asks for the most recent fix, the HTTP timeout is 20000 ms
     * (20 s), and the location cache is turned off so a cached position isn't returned.
     */
    private void startAMapLocation() {
        locationClient = new AMapLocationClient(getContext().getApplicationContext());

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                .Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        // The listener is attached before startLocation so the first result reaches it.
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * A field initializer, so the listener already exists when startAMapLocation passes it to the
     * client.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析aMapLocation获取相应内容。
                    HostCity city = new HostCity();
                    // Only the city name is kept; getCity() is filled because setNeedAddress(true)
                    // was set.
                    city.cityName = aMapLocation.getCity();
                    locationCities.add(city);
                    // Before the city list loads there is no adapter yet; the city is still added
                    // to locationCities, the list that the header adapter is later built over.
                    if (null != locationAdapter) {
                        locationAdapter.notifyDataSetChanged();
                    }
                } else {
                    //定位失败,可通过errCode、errInfo来了解失败原因
                    //errCode等于12表示无权限
                    //errInfo包含错误的详细信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // Only the missing-permission error opens EasyPermissions' settings dialog,
                    // which leads the user to the app's system settings; every other error is only
                    // logged.
                    if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        new AppSettingsDialog.Builder(GeographicalLocationFragment.this).setTitle(R.string.permission)
                                .setRationale(R.string.rationale_location).setNegativeButton(R.string.cancel)
                                .setPositiveButton(R.string.confirm).build().show();
                    }
                }
            }
        }
    };

    /**
     * Fetches city groups and hot cities in one request; the subscription is registered with
     * RxManager against the activity that ActivityStack reports on top.
     */
    private void loadCities() {
        Disposable subscribe = (Disposable) cityService.reorderAddress().compose(new ResultTransformer())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // API errors show the server's message; network and other failures a general one.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    // Not an override; onNext casts each emitted item to CityListResponse and
                    // passes it here.
                    public void onSuccess(CityListResponse cityListResponse) {
                        showCityData(cityListResponse);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((CityListResponse) o);
                    }
                });
        RxManager.getInstance().addActivitySubscription(ActivityStack.getInstance().getTopActivity(), subscribe);
    }

    /**
     * Uses the same layout as createCityHeader, but stores its adapter in locationAdapter over the
     * shared locationCities list, so the location listener can refresh it later.
     */
    private View createCurrentLocationHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_select_city_top, recyclerView, false);
        TextView titleView = (TextView) headerView.findViewById(R.id.title);
        titleView.setText(R.string.current_location);

        RecyclerView currentLocationRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        locationAdapter = new LoadMoreAdapter<HostCity>(locationCities) {
            @Override
            protected ItemViewHolder.ItemDelegate<HostCity> getItemDelegate(int viewType) {
                return new SelectCityTopSubItem();
            }
        };
        locationAdapter.getLoadMoreHelper().setAutoLoad(false);
        currentLocationRecycler.setAdapter(locationAdapter);
        return headerView;
    }
}
