/*
 * Shows refueling orders as a paged list with pull-to-refresh and load-more. initData requests the
 * first page through the shared request field. Each reply passes through showOrders, which either
 * builds a new adapter or appends to the current one, then moves request.pageNumber one past the
 * page just shown. Pull-to-refresh sends a fresh Page instead, and a reply for page 0 replaces the
 * whole list. loadOrders registers each subscription with RxManager under this fragment, and its
 * error and completion handlers close whichever refresh or load-more indicator is open.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import io.reactivex.subscribers.DisposableSubscriber;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.RefuelingOrderApi;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.adapter.item.AddOilOrderItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.holder.ItemViewHolder;
import com.peldero.footer.OnLoadMoreListener;
import com.peldero.adapter.LoadMoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AddOilOrderFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Set in initViews, and loadOrders calls through it, so it has to be created before the first
     * load.
     */
    private RefuelingOrderApi orderService;
    /**
     * Null until the first reply arrives. showOrders replaces it on every page-0 reply, and the
     * error handler skips it while it is still null.
     */
    private LoadMoreAdapter adapter;

    /**
     * Shared paging cursor. initData and load-more both send it, and showOrders moves its
     * pageNumber after each reply, so the next load-more asks for the following page.
     */
    private Page request = new Page();

    public static AddOilOrderFragment newInstance() {
        Bundle args = new Bundle();
        AddOilOrderFragment fragment = new AddOilOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A new Page leaves the shared cursor untouched until the reply comes back;
                // showOrders then resets it from the returned page number.
                loadOrders(new Page());
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderService = HttpClient.createService(RefuelingOrderApi.class);
        // Adds spacing of 8dp, converted to pixels for the screen density, between list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                1, DensityUtils.dp2px(getContext(), 8.0F)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_oil_order;
    }

    @Override
    public void initData() {
        loadOrders(request);
    }

    private void loadOrders(Page request) {
        // The subscription is registered with RxManager under this fragment, and the subscriber
        // below both updates the list and closes the open indicators.
        RxManager.getInstance().addSupportFragmentSubscription(this, orderService
                .listRefuelingOrders(new PagedRequest(request))
                .compose(new ResultTransformer<PageResponse<OrderInfo>>())
                .subscribeWith(new DisposableSubscriber<PageResponse<OrderInfo>>() {

                    @Override
                    public void onNext(PageResponse<OrderInfo> response) {
                        showOrders(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiException errors show their message, other failures the shared one.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }

                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                        // A failed load-more is ended as well, so the next scroll to the list end
                        // asks for the same page again.
                        if (adapter != null) {
                            adapter.getLoadMoreHelper().onLoadFinished(false, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // For a successful request onComplete follows onNext, so the refresh
                        // indicator closes only after the list has been updated.
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                    }
                }));
    }

    private void showOrders(PageResponse<OrderInfo> response) {
        // The first page (or a missing adapter) starts a new list; later pages are appended.
        if (response.pageInfo.pageNumber == 0 || adapter == null) {
            adapter = new LoadMoreAdapter<OrderInfo>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<OrderInfo> getItemDelegate(int viewType) {
                    return new AddOilOrderItem();
                }
            };
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Reads the field at scroll time rather than a captured value, so each
                    // load-more sends the pageNumber set by the latest reply.
                    loadOrders(AddOilOrderFragment.this.request);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // A later page with a null item list adds nothing, but the paging state below is still
            // updated.
            if (response.items != null) {
                adapter.appendItems(response.items);
            }
        }
        // The second argument says whether another page may follow; it turns false once the reply
        // marks pageInfo.isLast.
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);

        // Example: a reply for page 2 sets the cursor to 3, so the next load-more asks for page 3;
        // a refresh reply for page 0 sets it back to 1.
        request.pageNumber = response.pageInfo.pageNumber + 1;
    }
}
