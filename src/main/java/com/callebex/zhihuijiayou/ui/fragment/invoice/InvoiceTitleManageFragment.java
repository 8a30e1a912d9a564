/*
 * Shows the user's saved invoice titles in one unpaged list and reloads it after the editor
 * reports a change. initViews creates the InvoiceApi, and initData then calls loadTitles, which
 * needs that service. Each response builds a new adapter whose row delegates receive this
 * fragment. The add button starts AddInvoiceTitleActivity with request code 104, and a RESULT_OK
 * for that code triggers a reload.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceTitleManageItem;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.ui.activity.invoice.AddInvoiceTitleActivity;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * Lists the saved invoice titles; a row deletes, edits or sets the default, and the add button opens
 * the editor. Started with template_manage 113, a tapped row is handed back to the caller.
 */
public class InvoiceTitleManageFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Set in initViews; loadTitles relies on it, so no load may start before initViews has run.
     */
    private InvoiceApi invoiceApi;

    public static InvoiceTitleManageFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceTitleManageFragment fragment = new InvoiceTitleManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_title_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        invoiceApi = HttpClient.createService(InvoiceApi.class);
    }

    @Override
    public void initData() {
        loadTitles();
    }

    private void loadTitles() {
        // Registered with RxManager under this fragment. On failure the list already shown stays,
        // and only an ApiException shows a toast.
        RxManager.getInstance().addSupportFragmentSubscription(this, invoiceApi.listInvoiceTemplates()
                .compose(new ResultTransformer<List<InvoiceTemplate>>())
                .subscribeWith(new DisposableSubscriber<List<InvoiceTemplate>>() {
                    @Override
                    public void onNext(List<InvoiceTemplate> templates) {
                        showTitles(templates);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.showShort(getContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showTitles(List<InvoiceTemplate> templates) {
        // A new adapter per load replaces the old one, so a reload shows exactly the list the
        // server returned.
        LoadMoreAdapter<InvoiceTemplate> adapter = new LoadMoreAdapter<InvoiceTemplate>(templates) {
            @Override
            protected ItemViewHolder.ItemDelegate<InvoiceTemplate> getItemDelegate(int viewType) {
                return new InvoiceTitleManageItem(InvoiceTitleManageFragment.this);
            }
        };
        // The whole list arrives in one response, so the adapter must not ask for more.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), AddInvoiceTitleActivity.class);
        // The editor reads 111 from template_manage; on return, this screen checks only request
        // code 104.
        intent.putExtra("template_manage", 111);
        startActivityForResult(intent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results other than RESULT_OK, leave the list as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // 104: a title was added, edited or deleted
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            loadTitles();
        }
    }
}
