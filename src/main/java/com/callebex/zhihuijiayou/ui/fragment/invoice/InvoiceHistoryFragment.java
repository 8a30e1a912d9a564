/*
 * Lists the user's invoice records page by page. It gives PagedListFragment the layout, the
 * request for a given page and the row delegate.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.os.Bundle;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceHistoryItem;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.request.Page;
import com.callebex.zhihuijiayou.api.request.PagedRequest;
import com.callebex.zhihuijiayou.network.response.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.response.PageResponse;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.Flowable;

/**
 * The user's invoice applications, newest first, page by page; a row opens its details, and a
 * cancelled application (RESULT_OK from the details) reloads the list.
 */
public class InvoiceHistoryFragment extends PagedListFragment<InvoiceHistory> {

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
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
    protected Flowable<ApiResponse<PageResponse<InvoiceHistory>>> requestPage(Page page) {
        // Sends a PagedRequest that carries only the page, with no query object, and creates the
        // service anew for each page requested.
        return HttpClient.createService(InvoiceApi.class).listInvoiceRecords(new PagedRequest(page));
    }

    @Override
    protected ItemViewHolder.ItemDelegate<InvoiceHistory> createItem() {
        // Each row delegate receives this fragment.
        return new InvoiceHistoryItem(this);
    }
}
