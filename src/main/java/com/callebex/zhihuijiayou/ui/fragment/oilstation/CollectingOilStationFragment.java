/*
 * Shows the signed-in user's favourited gas stations in a paged, pull-to-refresh list and deletes
 * the stations selected in it. loadOrLogin is the common entry point, called from initData,
 * pull-to-refresh, a successful delete and a successful login result. When the stored login flag
 * is false it empties the list and opens LoginActivity with request code 8; otherwise it asks
 * loadOilStations for a fresh page. Each page response reaches showOilStations, which either
 * rebuilds the adapter or appends to it, then advances pageParams for the load-more callback.
 * selectedStations is placed in the host activity's intent, and deleteSelected sends the ids of
 * its stations to the server.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.EditOilStationItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdsRequest;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.nearby.NearbyQueryRequest;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import com.peldero.footer.OnLoadMoreListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 我收藏的油站
 */
public class CollectingOilStationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Preference store holding the last known coordinates, read on every load.
     */
    private SpUtils spHelper;
    private ShopApi oilStationService;
    /**
     * Single query object reused for every request; sortType is set once in initViews, and the
     * coordinates are overwritten before each load.
     */
    private NearbyQueryRequest query = new NearbyQueryRequest();
    private LoadMoreAdapter adapter;
    /**
     * Next page for load-more to fetch; showOilStations sets it to the received page number plus
     * one.
     */
    private Page pageParams = new Page();
    /**
     * Stations chosen for deletion; cleared whenever the list is rebuilt, after the user is logged
     * out and after a successful delete.
     */
    private ArrayList<GasStation> selectedStations = new ArrayList<>();

    /**
     * Copies the stored coordinates into the query, using the string "0" when none are stored, and
     * requests the collection page given. The subscription is registered with RxManager under this
     * fragment.
     */
    private void loadOilStations(Page pageParams) {
        query.latitude = spHelper.getString("sp_latitude", "0");
        query.longitude = spHelper.getString("sp_longitude", "0");

        RxManager.getInstance().addSupportFragmentSubscription(this, oilStationService
                .listShopCollections(new PagedRequest<NearbyQueryRequest>(query, pageParams))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<Object>() {
                    public void onPage(PageResponse<GasStation> response) {
                        showOilStations(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException messages are shown to the user; any error still stops
                        // the refresh indicator, so it cannot spin forever.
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
                        // The ResultTransformer output is cast to a page of GasStation; the
                        // element type is not checked at runtime.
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

    /**
     * Page 0, or having no adapter yet, means a fresh list: the selection is cleared and a new
     * adapter is built over response.items, with load-more fetching pageParams. Later pages are
     * appended when their items are non-null. For example, a page-2 response with isLast false
     * appends its rows, keeps load-more active and sets pageParams.pageNumber to 3.
     */
    private void showOilStations(PageResponse<GasStation> response) {
        if (response.pageInfo.pageNumber == 0 || adapter == null) {
            selectedStations.clear();

            adapter = new LoadMoreAdapter<GasStation>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<GasStation> getItemDelegate(int viewType) {
                    return new EditOilStationItem(CollectingOilStationFragment.this);
                }
            };

            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadOilStations(pageParams);
                }
            });
            recyclerView.setAdapter(adapter);
        } else if (response.items != null) {
            adapter.appendItems(response.items);
        }

        // Passes !isLast so the helper's more-data state follows the server's last-page flag.
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);

        // The load-more listener reads this value on its next call, so pages are fetched in
        // sequence.
        pageParams.pageNumber = response.pageInfo.pageNumber + 1;
    }

    public static CollectingOilStationFragment newInstance() {
        Bundle args = new Bundle();

        CollectingOilStationFragment fragment = new CollectingOilStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadOrLogin() {
        boolean isLogin = SpUtils.getDefaultInstance(getContext()).getBoolean("sp_is_login", false);
        if (!isLogin) {
            selectedStations.clear();
            if (adapter != null) {
                // Empties the adapter's list in place so a logged-out user sees no stale
                // favourites.
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            if (refresh.isRefreshing()) {
                refresh.finishRefresh();
            }

            Intent intent = new Intent(getContext(), LoginActivity.class);
            // Code 8 is the one onActivityResult checks before reloading after login.
            startActivityForResult(intent, 8);
            return;
        }

        // A new Page is passed rather than pageParams, so a reload does not continue from the
        // load-more position.
        loadOilStations(new Page());
    }

    /**
     * An empty selection only shows a hint. Otherwise the selected station ids are sent in one
     * request, shown with DialogTransformer, and on success the selection is cleared and the list
     * reloaded through loadOrLogin.
     */
    private void deleteSelected() {
        if (selectedStations.size() == 0) {
            ToastUtils.showShort(getContext(), R.string.hint_oil_station);
            return;
        }

        List<String> ids = new ArrayList<>();
        for (GasStation station : selectedStations) {
            ids.add(station.stationId);
        }

        Disposable subscription = oilStationService.deleteShopCollection(new IdsRequest
                (ids.toArray(new String[ids.size()])))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber<Object>() {
                    public void onDeleteSuccess(String s) {
                        ToastUtils.showShort(getContext(), R.string.delete_success);

                        selectedStations.clear();
                        loadOrLogin();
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
                        // The delete result is cast to String before the success handling runs.
                        onDeleteSuccess((String) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registered only after subscribeWith has returned the disposable.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reruns the login check rather than loading directly, so a session that
        // has ended sends the user to LoginActivity.
        refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadOrLogin();
            }
        });
    }

    /**
     * Creates the preference helper and API service used by loadOilStations. It also puts
     * selectedStations into the host activity's intent under select_oil_station_list.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        spHelper = SpUtils.getDefaultInstance(getContext());
        oilStationService = HttpClient.createService(ShopApi.class);
        query.sortType = "0";

        getActivity().getIntent().putParcelableArrayListExtra("select_oil_station_list",
                selectedStations);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collecting_oil_station;
    }

    @Override
    public void initData() {
        loadOrLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with code 8 reloads, so a cancelled login leaves the list empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    loadOrLogin();
                    break;
            }
        }
    }

    /**
     * The delete button acts on whatever is currently in selectedStations.
     */
    @OnClick(R.id.delete)
    public void onViewClicked() {
        deleteSelected();
    }
}
