/*
 * Loads nearby gas stations from ShopApi using the latitude and longitude saved in preferences,
 * and shows them as cards in a looping horizontal pager. initViews fills in the query and attaches
 * the adapter, and initData shows the progress bar and runs the one load. The response list is
 * stored in oilStations, which the inner adapter reads directly, and then the pager is notified.
 * On each card, Cancel sends a local broadcast and Confirm opens AddOilActivity with that
 * station's id.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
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
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.util.List;

public class IWantToAddOilFragment extends BaseFragment {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.vertical_view_pager)
    HorizontalInfiniteCycleViewPager horizontalViewPager;

    private ShopApi oilStationApi;

    /**
     * Sort type and coordinates are filled in initViews, before the request is built.
     */
    private NearbyQueryRequest query = new NearbyQueryRequest();
    private Page page = new Page(0, 3);
    private SpUtils spUtil;
    /**
     * Shared with OilStationPagerAdapter. It stays null until the first response, and getCount
     * treats null as 0 pages.
     */
    private List<GasStation> oilStations;
    private OilStationPagerAdapter adapter = new OilStationPagerAdapter();

    /**
     * A null or empty list shows noData and leaves the pager hidden, as set by initData. Otherwise
     * the pager is shown and rebuilt from the new list.
     */
    private void showOilStations(PageResponse<GasStation> contents) {
        oilStations = contents.items;
        if (oilStations == null || oilStations.size() <= 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            horizontalViewPager.setVisibility(View.VISIBLE);
            horizontalViewPager.notifyDataSetChanged();
        }
    }

    public static IWantToAddOilFragment newInstance() {
        Bundle args = new Bundle();
        IWantToAddOilFragment fragment = new IWantToAddOilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new PagedRequest each time, but reuses the same query and page objects.
     */
    private void loadOilStations() {
        PagedRequest<NearbyQueryRequest> request = new PagedRequest<>(query, page);

        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) oilStationApi.listShops(request)
                .compose(new ResultTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
            // Only hides the progress bar. Pager and noData visibility are already set in
            // showOilStations.
            @Override
            public void onComplete() {
                progress.setVisibility(View.GONE);
            }

            public void onStations(PageResponse<GasStation> contents) {
                showOilStations(contents);
            }

            // Shows noData whatever the error is. Only ApiException errors also show a toast.
            @Override
            public void onError(Throwable t) {
                progress.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                if (t instanceof ApiException) {
                    ApiException apiException = (ApiException) t;
                    ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                }
            }

            // The raw subscriber gets an Object, cast to PageResponse on the assumption that
            // ResultTransformer emits the page payload.
            @Override
            public void onNext(Object o) {
                onStations((PageResponse) o);
            }
        });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLazyLoad(false);
        spUtil = SpUtils.getDefaultInstance(getContext());
        oilStationApi = HttpClient.createService(ShopApi.class);
        query.sortType = "0";
        // Coordinates are read as strings from the preference keys shown and sent unchanged in the
        // query.
        query.latitude = spUtil.getString("sp_latitude");
        query.longitude = spUtil.getString("sp_longitude");
        // Attached before any data arrives, so the pager starts with zero pages.
        horizontalViewPager.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_i_want_to_add_oil;
    }

    /**
     * Shows only the progress bar, so the pager or noData appears once the request finishes.
     */
    @Override
    public void initData() {
        progress.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        horizontalViewPager.setVisibility(View.GONE);
        loadOilStations();
    }

    /**
     * Reads the outer oilStations list instead of keeping its own copy of the data.
     */
    public class OilStationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return oilStations == null ? 0 : oilStations.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.vp_item_i_want_to_add_oil, container, false);
            TextView name = view.findViewById(R.id.name);
            TextView address = view.findViewById(R.id.address);
            name.setText(oilStations.get(position).name);
            address.setText(oilStations.get(position).address);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("action.main.activity.pre.tab");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            });
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), AddOilActivity.class);
                    intent.putExtra("refueling_type", 555);
                    // The station id is read from oilStations at click time, using the position
                    // the page was created with.
                    intent.putExtra("oil_station_id", oilStations.get(position).stationId);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
         * new station data replaces the old cards.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
