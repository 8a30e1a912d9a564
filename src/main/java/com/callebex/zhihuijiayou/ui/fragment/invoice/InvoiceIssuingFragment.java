package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceIssuingItem;
import com.callebex.zhihuijiayou.api.RefuelingOrderApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.ui.activity.invoice.IssuePaperInvoiceActivity;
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

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists the refuelling orders that can be invoiced, page by page. The rows toggle orders in the
 * list kept on the activity intent as "select_refueling_order_list"; the summary shows their count
 * and total, and next opens the paper invoice form for them.
 */
public class InvoiceIssuingFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.next)
    Button next;
    @BindString(R.string.format_invoice_issuing_summary)
    String summaryFormat;

    private RefuelingOrderApi orderApi;
    private LoadMoreAdapter<OrderInfo> adapter;
    private ArrayList<OrderInfo> selectedOrders = new ArrayList<>();
    private int nextPage;

    public static InvoiceIssuingFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceIssuingFragment fragment = new InvoiceIssuingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_issuing;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderApi = HttpClient.createService(RefuelingOrderApi.class);
        getActivity().getIntent().putParcelableArrayListExtra("select_refueling_order_list", selectedOrders);
    }

    @Override
    protected void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(0);
            }
        });
    }

    @Override
    public void initData() {
        loadOrders(0);
    }

    private void loadOrders(final int page) {
        RxManager.getInstance().addSupportFragmentSubscription(this, orderApi
                .listRefuelingOrderInvoices(new PagedRequest(new Page(page, 10)))
                .compose(new ResultTransformer<PageResponse<OrderInfo>>())
                .subscribeWith(new DisposableSubscriber<PageResponse<OrderInfo>>() {
                    @Override
                    public void onNext(PageResponse<OrderInfo> response) {
                        showOrders(page, response);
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

    private void showOrders(int page, PageResponse<OrderInfo> response) {
        if (page == 0 || adapter == null) {
            selectedOrders.clear();
            adapter = new LoadMoreAdapter<OrderInfo>(response.items) {
                @Override
                protected ItemViewHolder.ItemDelegate<OrderInfo> getItemDelegate(int viewType) {
                    return new InvoiceIssuingItem(InvoiceIssuingFragment.this);
                }
            };
            adapter.getLoadMoreHelper().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadOrders(nextPage);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItems(response.items);
        }
        adapter.getLoadMoreHelper().onLoadFinished(false, !response.pageInfo.isLast);
        nextPage = page + 1;
        updateSummary();
    }

    /**
     * Shows how many orders are selected and what they come to; next needs at least one.
     */
    public void updateSummary() {
        BigDecimal total = BigDecimal.ZERO;
        for (OrderInfo order : selectedOrders) {
            total = total.add(new BigDecimal(order.countOnlineSum));
        }
        summary.setText(String.format(summaryFormat, selectedOrders.size(), total.toPlainString()));
        next.setEnabled(!selectedOrders.isEmpty());
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        BigDecimal total = BigDecimal.ZERO;
        ArrayList<String> ids = new ArrayList<>();
        for (OrderInfo order : selectedOrders) {
            total = total.add(new BigDecimal(order.countOnlineSum));
            ids.add(order.infoId);
        }
        Intent intent = new Intent(getContext(), IssuePaperInvoiceActivity.class);
        intent.putExtra("invoice_issuing_amount", total.toPlainString());
        intent.putStringArrayListExtra("invoice_issuing_order_ids", ids);
        startActivityForResult(intent, 107);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107: the invoice was applied for, so its orders leave the list
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            loadOrders(0);
        }
    }
}
