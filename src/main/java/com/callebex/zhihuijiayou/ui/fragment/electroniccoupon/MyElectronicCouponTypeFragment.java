/*
 * Lists the user's coupons for one status, page by page. newInstance stores a tab title id,
 * initViews turns it into a status filter, and initData requests the first page. showPage builds a
 * new adapter for page zero or when none exists, and otherwise appends items; it then advances the
 * shared page counter. Reaching the list end calls loadPage with that counter, while pull to
 * refresh asks with a fresh Page. Errors show a toast and end both the refresh and the load-more
 * state.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.MyElectronicCouponItem;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.trade.StatusInfo;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyElectronicCouponTypeFragment extends BaseFragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;
    @BindView(R.id.no_data) TextView noData;

    private PurchaseOrderApi api;
    /**
     * Null until the first successful page; the error path checks for that before touching the
     * load-more helper.
     */
    private com.peldero.adapter.LoadMoreAdapter<ElectronicCoupon> adapter;
    /**
     * Next page to request; showPage sets it to the returned page number plus one.
     */
    private Page page = new Page();
    /**
     * Filter sent with every page request; initViews sets its status.
     */
    private StatusInfo queryParams = new StatusInfo();

    /**
     * stringId is a string resource id such as R.string.all, which initViews matches to pick the
     * status.
     */
    public static MyElectronicCouponTypeFragment newInstance(int stringId) {

        Bundle args = new Bundle();
        args.putInt("my_electronic_coupon_type", stringId);
        MyElectronicCouponTypeFragment fragment = new MyElectronicCouponTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sends the filter with reqPage; the result goes to showPage through onNext.
     */
    private void loadPage(Page reqPage){
        io.reactivex.disposables.Disposable disposable = api.listMyCoupons(new PagedRequest<StatusInfo>(queryParams, reqPage))
                .compose(new ResultTransformer<>())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    public void onPageLoaded(PageResponse<ElectronicCoupon> pageResponse) {
                        showPage(pageResponse);
                    }

                    @Override public void onError(Throwable throwable) {
                        if (throwable instanceof ApiException){
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(MyElectronicCouponTypeFragment.this.getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(MyElectronicCouponTypeFragment.this.getContext(), R.string.request_failed);
                        }
                        if (refresh.isRefreshing()){
                            refresh.finishRefresh();
                        }
                        // A failed load-more is ended as well, so the next scroll to the list end
                        // asks for the same page again.
                        if (adapter != null){
                            adapter.getLoadMoreHelper().onLoadFinished(false, true);
                        }
                    }

                    @Override public void onNext(Object o) {
                        onPageLoaded((PageResponse<ElectronicCoupon>) o);
                    }

                    // Ends the refresh animation after a successful pull to refresh.
                    @Override public void onComplete() {
                        if (refresh.isRefreshing()){
                            refresh.finishRefresh();
                        }
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }
    private void showPage(PageResponse<ElectronicCoupon> pageResponse){
        // Rebuilding on page zero makes a refresh replace the list instead of appending to it.
        if (pageResponse.pageInfo.pageNumber == 0 || adapter == null){
            // The empty view is updated only when the list is rebuilt; appended pages never change
            // it.
            if (pageResponse.items != null && pageResponse.items.size() > 0){
                noData.setVisibility(View.GONE);
            }else {
                noData.setVisibility(View.VISIBLE);
            }
            adapter = new com.peldero.adapter.LoadMoreAdapter<ElectronicCoupon>(pageResponse.items) {
                @Override
                protected com.peldero.holder.ItemViewHolder.ItemDelegate<ElectronicCoupon> getItemDelegate(int viewType) {
                    return new MyElectronicCouponItem();
                }
            };
            // Load-more always requests the shared page, which the previous showPage has already
            // moved forward.
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new com.peldero.footer.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadPage(page);
                }
            });
            recyclerView.setAdapter(adapter);
        }else {
            // A null item list on a later page appends nothing, but the page counter still
            // advances.
            if (pageResponse.items != null){
                adapter.appendItems(pageResponse.items);
            }
        }
        // Passing !isLast lets the helper offer more loading only when the server says pages
        // remain.
        adapter.getLoadMoreHelper().onLoadFinished(false, !pageResponse.pageInfo.isLast);
        // For example, a response for page 2 sets the counter to 3, which the next load-more
        // requests.
        page.pageNumber = pageResponse.pageInfo.pageNumber + 1;
    }

    @Override protected void initView() {

        refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A new Page object leaves the shared counter alone until the response arrives and
                // showPage overwrites it.
                loadPage(new Page());
            }
        });
    }

    @Override public void initViews(Bundle savedInstanceState) {

        api = HttpClient.createService(PurchaseOrderApi.class);
        // Adds a vertical gap of 8 dp, converted to pixels for this device, between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, DensityUtils.dp2px(getContext(), 8.0F)));
        // map the tab title to the coupon status filter
        switch (getArguments().getInt("my_electronic_coupon_type", R.string.all)){
            case R.string.all:
                queryParams.status = "0";
                break;

            case R.string.not_used:
                queryParams.status = "1";
                break;

            case R.string.already_used:
                queryParams.status = "2";
                break;

            case R.string.already_expired:
                queryParams.status = "3";
                break;
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_my_electronic_coupon_type;
    }

    @Override public void initData() {
        loadPage(page);
    }
}
