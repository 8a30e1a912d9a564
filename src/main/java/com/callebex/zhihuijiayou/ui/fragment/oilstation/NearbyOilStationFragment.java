/*
 * Shows gas stations near the stored position as markers on an AMap map and as a short list of the
 * first three. loadNearbyStations runs from initData, pull-to-refresh and onLocationUpdated, sends
 * the stored coordinates with a fixed sort type and radius, and passes the result to showStations.
 * showStations keeps the full result in stations and draws one marker per station, titled with its
 * list index. The marker click handler parses that title back into an index to open
 * OilStationDetailsActivity. The MapView is created in initViews, and the lifecycle overrides
 * forward pause, resume, save and destroy to it.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.OilStationItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.nearby.NearbyQueryRequest;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.oilstation.OilStationDetailsActivity;
import com.callebex.zhihuijiayou.ui.activity.oilstation.OilStationListActivity;
import com.callebex.zhihuijiayou.ui.activity.oilstation.PositionSearchActivity;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 查看附近油站碎片类
 */
public class NearbyOilStationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Not bound by annotation; initViews looks it up in rootView.
     */
    MapView mapView;

    private SpUtils spHelper;
    private AMap aMap;
    /**
     * Decoded once in initViews, shared by every marker and recycled in onDestroy.
     */
    private BitmapDescriptor stationIcon;

    private ShopApi oilStationService;
    private NearbyQueryRequest query = new NearbyQueryRequest();
    /**
     * Never advanced, so every load requests this same page.
     */
    private Page pageParams = new Page(0, 5000);
    /**
     * The last non-empty result; index i matches the marker titled with i.
     */
    private List<GasStation> stations;

    /**
     * A null or empty response leaves the previous markers and list untouched.
     */
    private void showStations(PageResponse<GasStation> response) {
        if (response.items != null && response.items.size() > 0) {
            stations = response.items;
            // Removes the old markers; the true argument keeps the my-location layer.
            aMap.clear(true);
            for (int i = 0; i < response.items.size(); i++) {
                LatLng latLng = new LatLng(response.items.get(i).latitude, response.items.get(i)
                        .longitude);
                aMap.addMarker(new MarkerOptions()
                        .icon(stationIcon)
                        .title(i + "")
                        .position(latLng)
                        .infoWindowEnable(false));
            }

            // The list shows at most three stations, while the map marks all of them; for example,
            // seven results give seven markers and three rows.
            List<GasStation> items = response.items.size() > 3 ? response.items.subList(0, 3) : response.items;
            LoadMoreAdapter<GasStation> adapter = new LoadMoreAdapter<GasStation>(items) {
                @Override
                protected ItemViewHolder.ItemDelegate<GasStation> getItemDelegate(int viewType) {
                    return new OilStationItem();
                }
            };
            // The short list never loads more pages.
            adapter.getLoadMoreHelper().setAutoLoad(false);
            recyclerView.setAdapter(adapter);
        }
    }

    public static NearbyOilStationFragment newInstance() {
        Bundle args = new Bundle();

        NearbyOilStationFragment fragment = new NearbyOilStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // Sets zoom level 12 before turning on the location layer.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setMyLocationEnabled(true);
    }

    private void loadNearbyStations() {
        // Coordinates are passed as the stored strings, with no fallback value given.
        query.latitude = spHelper.getString("sp_latitude");
        query.longitude = spHelper.getString("sp_longitude");

        RxManager.getInstance().addSupportFragmentSubscription(this, oilStationService
                .listShops(new PagedRequest<NearbyQueryRequest>(query, pageParams))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<Object>() {
                    public void onPage(PageResponse<GasStation> response) {
                        showStations(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException messages are shown; any error still stops the refresh
                        // indicator.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }

                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onPage((PageResponse<GasStation>) o);
                    }

                    @Override
                    public void onComplete() {
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadNearbyStations();
            }
        });

        AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers without a title, such as any not added by showStations, are ignored.
                if (stations != null && marker.getTitle() != null) {
                    Intent intent = new Intent(getContext(), OilStationDetailsActivity.class);
                    intent.putExtra("oil_station_info", stations.get(Integer.parseInt(marker
                            .getTitle())));
                    startActivity(intent);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        };
        aMap.setOnMarkerClickListener(listener);
    }

    /**
     * The coordinates passed in are not used; the reload reads the stored preferences instead.
     */
    public void onLocationUpdated(double latitude, double longitude) {
        loadNearbyStations();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        spHelper = SpUtils.getDefaultInstance(getContext());
        oilStationService = HttpClient.createService(ShopApi.class);
        query.sortType = "0";
        // Radius and sort type are set once, and every request reuses them.
        query.radius = "100000";

        stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources()
                , R.mipmap.map_oil_station));

        mapView = (MapView) rootView.findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        // The map is fetched only once, even if initViews runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        setupLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_oil_station;
    }

    @Override
    public void initData() {
        loadNearbyStations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the shared marker bitmap before the map is destroyed.
        if (stationIcon != null) {
            stationIcon.recycle();
        }
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Destination opens PositionSearchActivity and filter opens OilStationListActivity; any other
     * id starts nothing.
     */
    @OnClick({R.id.filter, R.id.destination})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.destination:
                intent = new Intent(getContext(), PositionSearchActivity.class);
                break;
            case R.id.filter:
                intent = new Intent(getContext(), OilStationListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
