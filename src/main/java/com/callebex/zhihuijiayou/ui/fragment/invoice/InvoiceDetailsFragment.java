/*
 * Shows one invoice's details, loaded by the "invoice_id" intent extra, and lets the user cancel
 * an application that is still pending. initData starts the load. On success populateInvoice fills
 * in the time, an invoice list whose rows depend on the company or personal type, and a delivery
 * list with a status footer. The footer's title and cancel views are kept in fields so that a
 * confirmed cancel can update them in place, and the activity result is set to RESULT_OK without
 * closing the screen. Errors only show a toast.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.InvoiceDetailsItem;
import com.callebex.zhihuijiayou.adapter.item.MailingDetailsItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.data.response.invoice.InvoiceDetails;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailsFragment extends BaseFragment {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rv_invoice_information)
    RecyclerView invoiceRv;
    @BindView(R.id.rv_delivered_information)
    RecyclerView deliveredRv;

    /**
     * Row label resource IDs for personal invoices; the company and delivery arrays below are used
     * the same way.
     */
    @BindArray(R.array.invoice_details_personal_invoice_titles)
    TypedArray personalInvoiceTitles;
    @BindArray(R.array.invoice_details_company_invoice_titles)
    TypedArray companyInvoiceTitles;
    @BindArray(R.array.invoice_details_delivered_titles)
    TypedArray deliveredTitles;
    /**
     * Set by createFooter and later changed by cancelInvoice; they stay null until the details
     * have loaded.
     */
    private TextView titleView;
    private TextView cancelView;
    private MessageDialogFragment messageDialog;

    /**
     * Runs once per successful load. Every row delegate gets the same details object to read its
     * value from.
     */
    private void populateInvoice(final InvoiceDetails details) {
        time.setText(details.time);

        // Any type other than "0", including null, falls through to the personal rows.
        List<Integer> objects = new ArrayList<>();
        // type "0" is a company invoice
        if ("0".equals(details.type)) {
            for (int i = 0; i < companyInvoiceTitles.length(); i++) {
                objects.add(companyInvoiceTitles.getResourceId(i, 0));
            }
        } else {
            for (int i = 0; i < personalInvoiceTitles.length(); i++) {
                objects.add(personalInvoiceTitles.getResourceId(i, 0));
            }
        }
        LoadMoreAdapter<Integer> invoiceAdapter = new LoadMoreAdapter<Integer>(objects) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new InvoiceDetailsItem(details);
            }
        };
        // Both lists have a fixed length, so load-more paging is off.
        invoiceAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // A cache size equal to the row count keeps every row view instead of recycling it while
        // scrolling.
        invoiceRv.setItemViewCacheSize(objects.size());
        invoiceRv.setAdapter(invoiceAdapter);

        // The delivery rows use the same labels whatever the invoice type.
        List<Integer> delivereds = new ArrayList<>();
        for (int i = 0; i < deliveredTitles.length(); i++) {
            delivereds.add(deliveredTitles.getResourceId(i, 0));
        }
        LoadMoreAdapter<Integer> deliveredAdapter = new LoadMoreAdapter<Integer>(delivereds) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new MailingDetailsItem(details);
            }
        };
        deliveredAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // Building the footer also stores titleView and cancelView for a later cancellation.
        View footer = createFooter(details);
        deliveredAdapter.getLoadMoreHelper().addFooter(footer);
        deliveredRv.setItemViewCacheSize(delivereds.size());
        deliveredRv.setAdapter(deliveredAdapter);
    }

    /**
     * Only status 1 shows the cancel link and only status 3 shows the reason text; a status
     * outside 0 to 3 leaves the layout's default title.
     */
    private View createFooter(final InvoiceDetails details) {
        // Inflated with deliveredRv as the parent for layout params but not attached; the adapter
        // adds it as a footer.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_invoice_details_footer, deliveredRv, false);
        titleView = footer.findViewById(R.id.title);
        TextView contentView = footer.findViewById(R.id.content);
        cancelView = footer.findViewById(R.id.cancel_application);
        // 0 cancelled by user, 1 pending approval, 2 invoiced, 3 rejected
        switch (details.status){
            case 0:
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                titleView.setText(R.string.user_cancelled);
                break;
            case 1:
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                titleView.setText(R.string.pending_approval);
                cancelView.setVisibility(View.VISIBLE);
                // A tap asks for confirmation instead of cancelling at once.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog();
                    }
                });
                break;
            case 2:
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
                titleView.setText(R.string.has_make_out_an_invoice);
                break;
            case 3:
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                titleView.setText(R.string.non_approval);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(details.reason);
                break;
        }
        return footer;
    }

    public static InvoiceDetailsFragment newInstance() {
        Bundle args = new Bundle();
        InvoiceDetailsFragment fragment = new InvoiceDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initViews and used for both the load and the cancel request.
     */
    private InvoiceApi invoiceApi;

    /**
     * Read once from the intent in initViews; the same id is sent to load and to cancel.
     */
    private String invoiceId;

    @Override
    protected void initView() {
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initViews(Bundle savedInstanceState) {
        invoiceApi = HttpClient.createService(InvoiceApi.class);
        invoiceRv.setNestedScrollingEnabled(false);
        deliveredRv.setNestedScrollingEnabled(false);
        invoiceId = getActivity().getIntent().getStringExtra("invoice_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_details;
    }

    @Override
    public void initData() {
        loadInvoice();
    }

    /**
     * On success the result is cast to InvoiceDetails and drawn; on failure nothing is populated
     * and only a toast shows.
     */
    private void loadInvoice() {
        // Uses ResultTransformer rather than DialogTransformer, unlike the write calls.
        Disposable disposable = (Disposable) invoiceApi.getInvoiceDetails(new IdRequest(invoiceId)).compose(new ResultTransformer()).subscribeWith(new DisposableSubscriber() {
            public void handleSuccess(InvoiceDetails s) {
                populateInvoice(s);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    ToastUtils.showShort(getContext(), exception.getErrorMessage());
                } else {
                    ToastUtils.showShort(getContext(), R.string.request_failed);
                }
            }

            @Override
            public void onNext(Object o) {
                handleSuccess((InvoiceDetails) o);
            }

            @Override
            public void onComplete() {}
        });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void showCancelDialog() {
        // Reused across showings; the message and listeners are attached again each time.
        if (messageDialog == null) {
            messageDialog = MessageDialogFragment.newInstance();
        }
        messageDialog.setTitleVisible(false).setMessageText(getString(R.string.hint_cancel_application)).setCancelHidden(false).setConfirmListener(new MessageDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(MessageDialogFragment dialog, View v) {
                // Sends the cancel request and closes the dialog right away, without waiting for
                // the result.
                cancelInvoice();
                dialog.dismissDialog();
            }
        }).setCancelListener(new MessageDialogFragment.CancelListener() {
            @Override
            public void onCancel(MessageDialogFragment dialog, View v) {
                dialog.dismissDialog();
            }
        }).showDialog(getChildFragmentManager(), "");
    }

    private void cancelInvoice() {
        // On success the footer switches locally to the same look as status 0 instead of reloading
        // the details.
        Disposable disposable = (Disposable) invoiceApi.cancelInvoice(new IdRequest(invoiceId)).compose(new DialogTransformer()).subscribeWith(new DisposableSubscriber() {
            public void handleCancelled(String s) {
                ToastUtils.showShort(getContext(), R.string.cancel_success);
                // The null checks cover a result that arrives when no footer was built.
                if (titleView != null) {
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleView.setText(R.string.user_cancelled);
                }
                if (cancelView != null) {
                    cancelView.setVisibility(View.GONE);
                }
                // Returns the launching intent with RESULT_OK; the screen stays open so the new
                // state is visible.
                getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            }

            @Override
            public void onError(Throwable e) {
                // Same error handling as loading: the API message, or the generic failure text.
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    ToastUtils.showShort(getContext(), exception.getErrorMessage());
                } else {
                    ToastUtils.showShort(getContext(), R.string.request_failed);
                }
            }

            @Override
            public void onNext(Object o) {
                handleCancelled((String) o);
            }

            @Override
            public void onComplete() {}
        });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

}
