package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceHistoryItem;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.network.response.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.footer.OnLoadMoreListener;
import com.peldero.holder.ItemViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The user's invoice applications, newest first, page by page; a row opens its details, and a
 * cancelled application (RESULT_OK from the details) reloads the list.
 */
public class InvoiceHistoryFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private InvoiceApi invoiceApi;
    private LoadMoreAdapter<InvoiceHistory> adapter;
    private int nextPage;

    public static InvoiceHistoryFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceHistoryFragment fragment = new InvoiceHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        invoiceApi = HttpClient.createService(InvoiceApi.class);
    }

    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(0);
            }
        });
    }

    @Override
    public void initData() {
        loadRecords(0);
    }

    private void loadRecords(final int page) {
        RxManager.getInstance().addSupportFragmentSubscription(this, invoiceApi
                .listInvoiceRecords(new PagedRequest(new Page(page, 10)))
                .compose(new ResultTransformer<PageResponse<InvoiceHistory>>())
                .subscribeWith(new DisposableSubscriber<PageResponse<InvoiceHistory>>() {
                    @Override
                    public void onNext(PageResponse<InvoiceHistory> response) {
                        showRecords(page, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(getContext(), ((ApiException) e).getErrorMessage());
                        }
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

    private void showRecords(int page, PageResponse<InvoiceHistory> response) {
        if (page == 0 || adapter == null) {
            adapter = new LoadMoreAdapter<InvoiceHistory>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<InvoiceHistory> getItemDelegate(int viewType) {
                    return new InvoiceHistoryItem(InvoiceHistoryFragment.this);
                }
            };
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadRecords(nextPage);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItems(response.items);
        }
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);
        nextPage = page + 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108: the application was cancelled on the details screen
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            loadRecords(0);
        }
    }
}
