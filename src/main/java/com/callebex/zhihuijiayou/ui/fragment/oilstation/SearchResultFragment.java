/*
 * Shows a map centred on a place chosen in search, marks nearby gas stations on it and starts
 * navigation to that place. initViews reads the Tip from the host activity's intent, fills the
 * name and address views, puts the tip's coordinates into the nearby query, and sets up the map
 * with a destination marker and the location dot. initView then attaches the marker click handler,
 * and initData loads the stations. The loaded list is kept in stations, and each station marker's
 * title holds its index in that list, which is how a tap finds the station to open in the details
 * screen. The MapView is driven by the fragment's lifecycle callbacks.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.nearby.NearbyQueryRequest;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.MapNavigator;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.ui.activity.oilstation.OilStationDetailsActivity;

import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 搜索结果
 */

public class SearchResultFragment extends BaseFragment {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;

    /**
     * Found and given onCreate in initViews rather than bound, and that happens before getMap is
     * called. The lifecycle overrides below forward to it.
     */
    MapView mapView;

    private AMap aMap;

    /**
     * The searched place. After initViews it is never null and neither is its point, so the
     * navigation handlers read tip.getPoint() without checks.
     */
    private Tip tip;
    /**
     * Filled in initViews with the tip's coordinates as strings. loadStations sends it wrapped
     * together with pageParams.
     */
    private NearbyQueryRequest searchRequest = new NearbyQueryRequest();
    private Page pageParams = new Page(0, 5000);


    /**
     * Decoded once in initViews and recycled in onDestroy, like stationIcon.
     */
    private BitmapDescriptor destinationIcon;
    private BitmapDescriptor stationIcon;

    private ShopApi oilStationService;

    /**
     * @return a new instance of {@link SearchResultFragment}.
     */
    public static SearchResultFragment newInstance() {
        Bundle args = new Bundle();

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Relies on aMap having been set by initViews. A station marker's title is its index as a
        // string, set in addMarkers. For example, tapping the marker titled "3" opens details for
        // stations.get(3). The destination marker has no title, so tapping it does nothing.
        // Returning true marks every tap as handled.
        AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
            // marker对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (stations != null && marker.getTitle() != null) {
                    Intent i = new Intent(getContext(), OilStationDetailsActivity.class);
                    i.putExtra("oil_station_info", stations.get(Integer.parseInt(marker.getTitle())));
                    startActivity(i);
                }

                return true;
            }

        };
        aMap.setOnMarkerClickListener(listener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        oilStationService = HttpClient.createService(ShopApi.class);

        // A missing extra gives an empty Tip, and a missing point becomes (0, 0), so every later
        // tip.getPoint() call has a value to read.
        tip = getActivity().getIntent().getParcelableExtra("tip_info");
        if (tip == null) {
            tip = new Tip();
        }

        if (tip.getPoint() == null) {
            tip.setPostion(new LatLonPoint(0, 0));
        }

        name.setText(tip.getName());
        address.setText(tip.getAddress());

        // Coordinates are stored as decimal strings built by concatenation. For example, latitude
        // 31.23 becomes "31.23".
        searchRequest.sortType = "0";
        searchRequest.radius = "100000";
        searchRequest.latitude = tip.getPoint().getLatitude() + "";
        searchRequest.longitude = tip.getPoint().getLongitude() + "";

        destinationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_destination));
        stationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_oil_station));


        // mapView.onCreate must get the saved state before getMap is used. aMap is fetched only
        // while it is still null.
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Centres on the tip at zoom 12 with no tilt and no bearing. CameraPosition takes target,
        // zoom, tilt and bearing in that order.
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude()), 12, 0, 0));

        aMap.moveCamera(cameraUpdate);

        // Removes earlier overlays before the destination marker is added. The true argument keeps
        // the my-location overlay.
        aMap.clear(true);

        LatLng position = new LatLng(tip.getPoint().getLatitude(),
                tip.getPoint().getLongitude());

        // Giving this marker no title is what makes the click handler skip it.
        aMap.addMarker(new MarkerOptions()
                .icon(destinationIcon)
                .position(position)
                .infoWindowEnable(false)
        );

        initLocation();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initData() {
        loadStations();
    }


    /**
     * 加载加油站数据
     */
    private void loadStations() {
        // Results reach addMarkers only through onNext. Only ApiException errors show a toast; other
        // errors give no feedback.
        PagedRequest<NearbyQueryRequest> request
                = new PagedRequest<>(searchRequest, pageParams);
        // 服务列表数据请求
        Disposable subscription
                = (Disposable) oilStationService.listShops(request)
                .compose(new ResultTransformer())
                .subscribeWith(new DisposableSubscriber() {
                    public void onResult(PageResponse<GasStation> response) {
                        addMarkers(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((PageResponse<GasStation>) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The disposable is registered with RxManager under this fragment instead of being kept in
        // a field.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);

    }


    private List<GasStation> stations;

    /**
     * 添加Marker
     *
     * @param response
     */
    private void addMarkers(PageResponse<GasStation> response) {
        // Null or empty items leave stations and the map unchanged. Until a non-empty reply
        // arrives, stations stays null and marker taps do nothing.
        if (response.items == null || response.items.size() <= 0) {
            return;
        }

        // Assigned before markers are added, so their titles index into the same list the click
        // handler reads.
        stations = response.items;

        for (int i = 0; i < response.items.size(); i++) {
            // Each station's position is converted with MapNavigator.bd09ToGcj02 before it becomes
            // a LatLng. The returned array is read as [latitude, longitude].
            double[] gcj02 = MapNavigator.bd09ToGcj02(response.items.get(i).latitude, response.items.get(i).longitude);

            LatLng position = new LatLng(gcj02[0], gcj02[1]);

            // The title is the loop index as text. For example, the third station gets "2", which
            // the click handler parses back.
            aMap.addMarker(new MarkerOptions()
                    .icon(stationIcon)
                    .title(i + "")
                    .position(position)
                    .infoWindowEnable(false)
            );
        }
    }


    /**
     * 定位
     */
    private void initLocation() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_SHOW locates once without moving the camera, so the view stays centred on
        // the tip.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks cover icons that were never decoded. Both icons are released before the
        // map itself is destroyed.
        if (destinationIcon != null) {
            destinationIcon.recycle();
        }

        if (stationIcon != null) {
            stationIcon.recycle();
        }
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在fragment执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }


    @OnClick(R.id.navigation)
    public void onViewClicked(View view) {
        // With both apps installed the user picks one from a dialog; otherwise the single
        // installed app is used. Amap gets the tip's coordinates unchanged, while Baidu gets them
        // converted with gcj02ToBd09, read as [latitude, longitude]. With neither app installed,
        // only a hint toast appears.
        switch (view.getId()) {
            case R.id.navigation:
                if (MapNavigator.isBaiduMapInstalled() && MapNavigator.isAmapInstalled()) {
                    showMapDialog();
                } else if (MapNavigator.isAmapInstalled()) {
                    MapNavigator.navigateWithAmap(getContext(), tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                } else if (MapNavigator.isBaiduMapInstalled()) {
                    double[] bd09 = MapNavigator.gcj02ToBd09(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    MapNavigator.navigateWithBaidu(getContext(), bd09[0], bd09[1]);
                } else {
                    ToastUtils.showShort(getContext(), R.string.hint_gaode_map);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示地图选择对话框
     */
    private void showMapDialog() {
        MapDialogFragment dialogFragment = MapDialogFragment.newInstance();

        // modeId is the string resource id of the chosen entry. As in the single-app branches,
        // Baidu gets converted coordinates and Amap gets the raw ones.
        dialogFragment.setOnModeSelectedListener(new MapDialogFragment.OnModeSelectedListener() {
            @Override
            public void onModeSelected(int modeId) {
                switch (modeId) {
                    case R.string.baidu_map:
                        double[] bd09 = MapNavigator.gcj02ToBd09(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        MapNavigator.navigateWithBaidu(getContext(), bd09[0], bd09[1]);
                        break;
                    case R.string.gaode_map:
                        MapNavigator.navigateWithAmap(getContext(), tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        break;
                    default:
                        break;
                }
            }
        });
        dialogFragment.show(getChildFragmentManager(), "");
    }
}
