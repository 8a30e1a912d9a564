/*
 * Shows one filtered, paged list of purchase orders with pull-to-refresh and load-more. The type
 * passed to newInstance is a string resource id, which initViews maps to a status filter.
 * fetchOrders sends that filter with a page to the order API, and showOrders either rebuilds the
 * adapter or appends to it. pageParams holds the next page number: it is advanced after each
 * response and reused by load-more. A local broadcast receiver registered in initData handles
 * payment, cancel and refund events, either patching one order in place or setting needRefresh so
 * that onResume reloads from a fresh page.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.adapter.item.PurchaseOrderItem;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.trade.StatusInfo;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.api.response.purchase.Order;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import com.peldero.footer.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 采购单:全部 / 已取消 / 待付款 / 退款
 */

public class PurchaseOrderTypeFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created in initViews; every fetch goes through it, so it must be set before the first
     * fetchOrders call.
     */
    private PurchaseOrderApi orderService;

    /**
     * True only on the refund tab; passed to each PurchaseOrderItem when the adapter is built.
     */
    private boolean refundMode;
    /**
     * Set by the receiver when an event can move orders into or out of this tab's filter; cleared
     * and acted on in onResume.
     */
    private boolean needRefresh;

    /**
     * A string resource id such as R.string.all. It chooses both the status filter and how the
     * receiver reacts.
     */
    private int orderType;

    private LoadMoreAdapter<Order> adapter;
    /**
     * The next page to request, shared by the first load and by load-more, and rewritten by
     * showOrders after each response.
     */
    private Page pageParams = new Page();
    /**
     * The status filter, set once in initViews and sent with every request.
     */
    private StatusInfo queryParams = new StatusInfo();
    private BroadcastReceiver receiver;


    public static PurchaseOrderTypeFragment newInstance(int orderType) {

        Bundle args = new Bundle();
        args.putInt("purchase_order_type", orderType);
        PurchaseOrderTypeFragment fragment = new PurchaseOrderTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Wraps the filter and page in one request and passes the result through ResultTransformer.
     * The subscription is registered with RxManager against this fragment. Both completion and
     * error end a running pull-to-refresh.
     */
    private void fetchOrders(Page params) {
        //订单查询
        Disposable disposable = orderService.listPurchaseOrderRecords(new PagedRequest<>(queryParams, params))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<PageResponse<Order>>() {
                    @Override
                    public void onNext(PageResponse<Order> orderPageResponse) {
                        showOrders(orderPageResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only ApiException failures show a toast. Other errors just end the
                        // spinner and the load-more state.
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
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
                        if (refresh.isRefreshing()) {
                            refresh.finishRefresh();
                        }
                    }
                });

        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * A response with a pageNumber of 0, or the first response received, replaces the adapter and
     * its items. Any other response appends its items to the existing list.
     */
    private void showOrders(PageResponse<Order> pageResponse) {
        if (pageResponse.pageInfo.pageNumber == 0 || adapter == null) {
            adapter = new LoadMoreAdapter<Order>(pageResponse.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<Order> getItemDelegate(int viewType) {
                    // Every view type gets the same delegate, carrying refundMode so refund rows
                    // can differ.
                    return new PurchaseOrderItem(refundMode);
                }
            };

            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Passes the shared pageParams, so load-more asks for whatever page the last
                    // showOrders call stored.
                    fetchOrders(pageParams);
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            // Null items on an append leave the list unchanged, but the page number below still
            // advances.
            if (pageResponse.items != null) adapter.appendItems(pageResponse.items);
        }

        // More pages are offered only while isLast is false. Once the last page arrives, load-more
        // stops triggering.
        adapter.getLoadMoreHelper().onLoadFinished(false, !pageResponse.pageInfo.isLast);
        // Example: a response for page 2 makes the next load-more ask for page 3. A refresh
        // answered with page 0 makes load-more restart at 1.
        pageParams.pageNumber = pageResponse.pageInfo.pageNumber + 1;
    }

    /**
     * Scans the loaded items for the first order with a matching id and sets its status. The whole
     * list is then redrawn, even when no id matched.
     */
    private void updateOrderStatus(String orderId, int status) {
        if (adapter == null || adapter.getItems() == null) return;

        for (Order order : adapter.getItems()) {
            if (order.id.equals(orderId)) {
                order.status = status;
                break;

            }
        }

        adapter.notifyDataSetChanged();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.purchase.order.payment.success");
        filter.addAction("action.purchase.order.cancel.success");
        filter.addAction("action.purchase.order.refund.success");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String orderId = intent.getStringExtra("purchase_order_id");
                // On the All tab a paid order gets status 2 in place. The pending tab reloads
                // instead, because that order no longer matches its status "1" filter.
                if ("action.purchase.order.payment.success".equals(action)) {
                    switch (orderType) {
                        case R.string.all:
                            updateOrderStatus(orderId, 2);
                            break;
                        case R.string.pending_payment:
                            needRefresh = true;
                            break;
                        default:
                            break;
                    }
                } else if ("action.purchase.order.cancel.success".equals(action)) {
                    // On the All tab a cancelled order gets status 0 in place. The canceled ("0")
                    // and pending ("1") tabs reload, because the order enters or leaves their
                    // filters.
                    switch (orderType) {
                        case R.string.all:
                            updateOrderStatus(orderId, 0);
                            break;
                        case R.string.canceled:
                        case R.string.pending_payment:
                            needRefresh = true;
                            break;
                        default:
                            break;
                    }
                } else if ("action.purchase.order.refund.success".equals(action)) {
                    // A refund event reloads only the refund tab. On every other tab it is
                    // ignored.
                    if (orderType == R.string.refund) needRefresh = true;
                }
                
            }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses a fresh Page rather than the shared pageParams. showOrders then resets
                // pageParams from the response.
                fetchOrders(new Page());
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_order_type;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        orderService = HttpClient.createService(PurchaseOrderApi.class);

        recyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(getContext(), 8.0F)));
        // A missing argument falls back to the All type.
        orderType = getArguments().getInt("purchase_order_type", R.string.all);

        // Mapping: All gives "-1", pending gives "1", canceled gives "0", and refund gives "-2"
        // and also turns on refundMode. Any other id leaves queryParams.status unchanged.
        switch (orderType) {
            case R.string.all:
                queryParams.status = "-1";
                break;
            case R.string.pending_payment:
                queryParams.status = "1";
                break;
            case R.string.canceled:
                queryParams.status = "0";
                break;
            case R.string.refund:
                queryParams.status = "-2";
                refundMode = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The first load uses pageParams, and the receiver is registered only after the first
        // request has been issued.
        fetchOrders(pageParams);
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver stays null if initData never ran, and then there is nothing to unregister.
        if (receiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before fetching, so several events received while the page was
            // hidden cause a single reload.
            needRefresh = false;
            fetchOrders(new Page());
        }
    }
}
