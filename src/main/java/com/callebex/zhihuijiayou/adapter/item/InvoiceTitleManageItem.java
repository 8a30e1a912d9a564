/*
 * Shows one saved invoice-title template as a row. The row holds the template's name, a marker for
 * the default template and a nested list of its detail fields, plus delete, edit and set-default
 * buttons. Detail labels come from a typed array of string resource ids, and
 * InvoiceTitleManageSubItem fills in each label's value from the template. Delete and set-default
 * call InvoiceApi behind a DialogTransformer and change the adapter's own list on success. On an
 * ApiException they toast the server message, and each subscription is registered with RxManager
 * against the fragment. In template_manage mode 113, tapping the row or one of its detail lines
 * returns the template to the caller and finishes.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.ui.activity.invoice.AddInvoiceTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceTitleManageFragment;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleManageItem extends BaseItemDelegate<InvoiceTemplate> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.default_invoice_title)
    TextView defaultInvoiceTitle;
    @BindArray(R.array.invoice_title_manage_titles)
    TypedArray titles;

    private InvoiceTitleManageFragment fragment;
    /**
     * Each row item creates its own InvoiceApi service.
     */
    private InvoiceApi invoiceApi = HttpClient.createService(InvoiceApi.class);

    public InvoiceTitleManageItem(InvoiceTitleManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_invoice_title_manage;
    }

    @Override
    public void bindData(final InvoiceTemplate template, int position) {
        // The labels are stored as resource ids. An entry that is not a resource falls back to 0.
        List<Integer> subTitles = new ArrayList<>();
        for (int i = 0; i < titles.length(); i++) {
            subTitles.add(titles.getResourceId(i, 0));
        }
        // Each bind builds a fresh nested adapter, because the sub items capture the template
        // being bound now.
        com.peldero.adapter.LoadMoreAdapter<Integer> subTitleAdapter = new com.peldero.adapter.LoadMoreAdapter<Integer>(subTitles) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new InvoiceTitleManageSubItem(template);
            }
        };
        // Auto-load is off because the detail list is fixed and never pages.
        subTitleAdapter.getLoadMoreHelper().setAutoLoad(false);

        // Nested scrolling is off so the outer list handles scrolling. The cache size equals the
        // label count, so every detail line stays bound once created.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(subTitles.size());
        recyclerView.setAdapter(subTitleAdapter);

        name.setText(template.titleName);
        // The marker icon sits at the left of the text. A template counts as default only when
        // isDefault is exactly "1".
        defaultInvoiceTitle.setCompoundDrawablesWithIntrinsicBounds(
                "1".equals(template.isDefault) ? R.mipmap.administration_not_float : R.mipmap.administration_not,
                0,
                0,
                0
        );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = fragment.getActivity();
                // A missing extra gives 0, which is not 113, so the tap does nothing.
                int type = activity.getIntent().getIntExtra("template_manage", 0);

                // Mode 113 returns the chosen template under "template_info" with RESULT_OK.
                if (113 == type) {
                    Intent intent = new Intent();
                    intent.putExtra("template_info", template);
                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    fragment.getActivity().finish();
                }
            }
        });
    }

    /**
     * The item is looked up at click time from holder.getLayoutPosition(), so the buttons act on
     * whatever template the row shows at that moment.
     */
    @OnClick({R.id.delete, R.id.edit, R.id.default_invoice_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                deleteTitle(adapter.getItem(holder.getLayoutPosition()));
                break;
            case R.id.edit:
                Intent intent = new Intent(view.getContext(), AddInvoiceTitleActivity.class);
                // Code 112 opens the editor in edit mode with the current template. The result
                // arrives in the fragment under request code 104.
                intent.putExtra("template_manage", 112);
                intent.putExtra("template_info", adapter.getItem(holder.getLayoutPosition()));
                fragment.startActivityForResult(intent, 104);
                break;
            case R.id.default_invoice_title:
                setDefaultTitle(adapter.getItem(holder.getLayoutPosition()));
                break;
        }
    }

    /**
     * On success the template is removed from the adapter's list, matched by equals, and the list
     * is redrawn. Errors that are not ApiException show nothing.
     */
    private void deleteTitle(final InvoiceTemplate template) {
        Disposable disposable = (Disposable) invoiceApi.deleteTemplate(new IdRequest(template.id))
                .compose(new DialogTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {

                    public void onDeleted(String s) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.delete_success);
                        adapter.getItems().remove(template);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(holder.itemView.getContext(), e.getErrorMessage());
                        }
                    }

                    // Passes each emitted result on to onDeleted(String).
                    @Override
                    public void onNext(Object o) {
                        onDeleted((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The subscription is handed to RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(fragment, disposable);
    }

    private void setDefaultTitle(final InvoiceTemplate template) {
        // A template that is already the default skips the network call.
        if ("1".equals(template.isDefault)) {
            return;
        }

        Disposable disposable = (Disposable) invoiceApi.alertDefaultTemplate(new IdRequest(template.id))
                .compose(new DialogTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {

                    public void onDefaultSet(String s) {
                        for (InvoiceTemplate item : adapter.getItems()) {
                            // After success exactly the template whose id equals the chosen one is
                            // "1" and all others are "0". This keeps a single default in the list
                            // without reloading it.
                            item.isDefault = item.id.equals(template.id) ? "1" : "0";
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(holder.itemView.getContext(), e.getErrorMessage());
                        }
                    }

                    // Passes each emitted result on to onDefaultSet(String).
                    @Override
                    public void onNext(Object o) {
                        onDefaultSet((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxManager.getInstance().addSupportFragmentSubscription(fragment, disposable);
    }
}
