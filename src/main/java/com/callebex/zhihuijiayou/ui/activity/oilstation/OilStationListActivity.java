/*
 * Shows a paged list of nearby gas stations and lets the user change the sort, the oil filter and
 * a keyword search; each change reloads from a fresh page. All requests share one
 * NearbyQueryRequest, so a filter set in one place stays in force when another changes.
 * loadStations sends that query with a page. showStations either rebuilds the adapter for page 0
 * or appends, then advances pageParams for the load-more footer. The sort and oil popups both go
 * through showPopup, which reports the tapped row's position back through OnRowClick.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.OilStationItem;
import com.callebex.zhihuijiayou.adapter.item.PopupAccordingOilsItem;
import com.callebex.zhihuijiayou.adapter.item.PopupOilStationItem;
import com.callebex.zhihuijiayou.api.CommonApi;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.request.type.TypeQueryRequest;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.nearby.NearbyQueryRequest;
import com.callebex.zhihuijiayou.region.ItemListResponse;
import com.callebex.zhihuijiayou.region.ItemType;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.footer.OnLoadMoreListener;
import com.peldero.holder.ItemViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Stations around the saved position, paged: sorted by distance ("0") or price ("1"), filtered by
 * an oil type of dictionary "19" and by a keyword from OilStationSearchActivity.
 */
public class OilStationListActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick out the reply from the search screen.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.oils)
    TextView oils;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ShopApi stationService;
    /**
     * Changed by initViews, both popups and the search result, and sent as is with every request.
     */
    private NearbyQueryRequest query = new NearbyQueryRequest();
    /**
     * Holds the next page to ask for. Only the load-more footer sends it, and showStations
     * advances it after each response.
     */
    private Page pageParams = new Page();
    /**
     * Replaced on each page-0 response, so a reference held elsewhere would point to a list no
     * longer shown.
     */
    private LoadMoreAdapter<GasStation> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_station_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        stationService = HttpClient.createService(ShopApi.class);
        SpUtils spHelper = SpUtils.getDefaultInstance(this);
        // "0" is the value the sort popup writes for its first row, shortest distance, so the
        // initial state matches that row.
        query.sortType = "0";
        query.radius = "100000";
        // Without a saved position, both coordinates fall back to "0".
        query.latitude = spHelper.getString("sp_latitude", "0");
        query.longitude = spHelper.getString("sp_longitude", "0");
        // Pull to refresh passes a fresh Page instead of pageParams, so the advanced page number
        // is not sent.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStations(new Page());
            }
        });
        loadStations(new Page());
    }

    /**
     * Sends the current query with the given page and hands the result to showStations; the
     * subscription is registered with RxManager under this activity. Only an ApiException shows a
     * toast, and other failures pass silently. In every case a running refresh spinner is stopped.
     */
    private void loadStations(Page page) {
        RxManager.getInstance().addActivitySubscription(this, stationService
                .listShops(new PagedRequest<NearbyQueryRequest>(query, page))
                .compose(new ResultTransformer<PageResponse<GasStation>>())
                .subscribeWith(new DisposableSubscriber<PageResponse<GasStation>>() {
                    @Override
                    public void onNext(PageResponse<GasStation> response) {
                        showStations(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(OilStationListActivity.this, ((ApiException) e).getErrorMessage());
                        }
                        // Only stops a spinner that is running; load-more and filter reloads do
                        // not start one.
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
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
     * Page 0 starts a new list; later pages are appended. The footer offers the next page until the last.
     */
    private void showStations(PageResponse<GasStation> response) {
        // Keyed on the page number the server reports, not on the page that was requested. Later
        // pages rely on an adapter built from an earlier page-0 response.
        if (response.pageInfo.pageNumber == 0) {
            adapter = new LoadMoreAdapter<GasStation>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<GasStation> getItemDelegate(int viewType) {
                    return new OilStationItem();
                }
            };
            // The footer sends the shared pageParams, so it always asks for the page after the
            // last one shown.
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadStations(pageParams);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItems(response.items);
        }
        // The second argument tells the helper whether another page exists; it is false once the
        // server marks the page as last.
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);
        // For example, a response for page 2 sets pageParams to 3, which the next load-more sends.
        pageParams.pageNumber = response.pageInfo.pageNumber + 1;
    }

    /**
     * A popup under the filter bar listing rows; a tap on a row reports its position and closes it.
     */
    private void showPopup(LoadMoreAdapter<?> rows, final OnRowClick onRowClick) {
        // Inflated without a parent; the popup's size comes from the width and height given to the
        // PopupWindow below.
        View container = LayoutInflater.from(this).inflate(R.layout.popupwindow_oil_station, null, false);
        final RecyclerView list = (RecyclerView) container.findViewById(R.id.recycler_view);
        // The popup rows are a fixed list, so this adapter must not trigger load-more requests.
        rows.getLoadMoreHelper().setAutoLoad(false);
        list.setAdapter(rows);
        // The last argument makes the popup focusable, so it receives key events such as back.
        final PopupWindow popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that, with outside touch enabled, a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Each row gets its listener as it attaches, so rows created or rebound later are
        // clickable too.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildLayoutPosition gives the row's position in the adapter's list,
                        // which the callbacks use as an index into the same list they built.
                        onRowClick.onRowClick(list.getChildLayoutPosition(v));
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Both popups open below the sort view.
        popupWindow.showAsDropDown(sort);
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    private interface OnRowClick {
        void onRowClick(int position);
    }

    private void showSortPopup() {
        final List<Integer> titles = new ArrayList<>();
        titles.add(R.string.the_shortest_distance);
        titles.add(R.string.the_lowest_price);
        // Builds a new adapter over the two titles each time the popup opens; each item delegate
        // gets the current sortType.
        showPopup(new LoadMoreAdapter<Integer>(titles) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new PopupOilStationItem(query.sortType);
            }
        }, new OnRowClick() {
            @Override
            public void onRowClick(int position) {
                // The row position is the sort code: row 0 sends "0" and row 1 sends "1", so the
                // order of the titles fixes which code each one sends.
                query.sortType = String.valueOf(position);
                sort.setText(titles.get(position));
                loadStations(new Page());
            }
        });
    }

    /**
     * The oil types come from dictionary "19"; an "all" row without an id clears the filter.
     */
    private void showOilsPopup() {
        // The dictionary is fetched again each time the popup is opened. On failure no popup
        // appears, and only an ApiException is shown to the user.
        RxManager.getInstance().addActivitySubscription(this, HttpClient.createService(CommonApi.class)
                .listDictionaries(new TypeQueryRequest(new String[]{"19"}))
                .compose(new ResultTransformer<ItemListResponse>())
                .subscribeWith(new DisposableSubscriber<ItemListResponse>() {
                    @Override
                    public void onNext(ItemListResponse response) {
                        final List<ItemType> oilTypes = new ArrayList<>();
                        // Row 0 is the added entry with only a name set, so row n, for n of 1 or
                        // more, is response.oilTypes[n - 1]. For example, tapping row 3 picks the
                        // third type in the response.
                        oilTypes.add(new ItemType());
                        oilTypes.get(0).itemName = getString(R.string.all);
                        oilTypes.addAll(response.oilTypes);
                        showPopup(new LoadMoreAdapter<ItemType>(oilTypes) {
                            @Override
                            protected ItemViewHolder.ItemDelegate<ItemType> getItemDelegate(int viewType) {
                                // Each delegate receives the goodsCode current at the moment it is
                                // created.
                                return new PopupAccordingOilsItem(query.goodsCode);
                            }
                        }, new OnRowClick() {
                            @Override
                            public void onRowClick(int position) {
                                // Only the oil filter changes before reloading; sort and keyword
                                // stay as they are.
                                query.goodsCode = oilTypes.get(position).itemId;
                                oils.setText(oilTypes.get(position).itemName);
                                loadStations(new Page());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(OilStationListActivity.this, ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * One handler serves the four clickable views, and the binding passes in the view that was
     * clicked.
     */
    @OnClick({R.id.back, R.id.search, R.id.sort, R.id.oils})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                startActivityForResult(new Intent(this, OilStationSearchActivity.class), REQUEST_CODE_SEARCH);
                break;
            case R.id.sort:
                showSortPopup();
                break;
            case R.id.oils:
                showOilsPopup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            // Assumes data is non-null whenever the result is OK. The keyword replaces any earlier
            // one, while sort and oil filter are kept.
            query.like = data.getStringExtra("oil_station_search_name");
            search.setText(query.like);
            loadStations(new Page());
        }
    }
}
