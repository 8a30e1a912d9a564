/*
 * Shows the form for adding or editing one invoice title and sends it to the invoice service. The
 * launching intent's "template_manage" extra picks the mode: 111 (add) when the extra is absent,
 * or 112 (edit). In edit mode the "template_info" template is copied into the shared titleParams,
 * which is also put back on the intent as "template_params". The radio group chooses company or
 * personal rows, and each change rebuilds the list and resets titleParams.titleType. Saving
 * validates titleParams, copies the fields that fit the type into a fresh request and calls add or
 * update; delete asks for confirmation first, and a successful save or delete finishes the
 * activity with RESULT_OK.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.AddInvoiceTitleItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class AddInvoiceTitleFragment extends BaseFragment {

    /**
     * Passes an empty argument Bundle; all input comes from the host activity's intent in
     * initViews.
     */
    public static AddInvoiceTitleFragment newInstance() {
        Bundle args = new Bundle();
        AddInvoiceTitleFragment fragment = new AddInvoiceTitleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Row label resource IDs for the company layout, read by populateTitles.
     */
    @BindArray(R.array.add_company_invoice_title_information_titles)
    TypedArray companyTitles;
    /**
     * Row label resource IDs for the personal layout, which has its own row set.
     */
    @BindArray(R.array.add_personal_invoice_title_information_titles)
    TypedArray personalTitles;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Created on the first delete request and reused for later ones.
     */
    private MessageDialogFragment messageDialog;

    private InvoiceApi invoiceApi;

    /**
     * The single working copy of the title, also placed on the intent as "template_params"; submit
     * reads its fields and deleteTitle uses its id.
     */
    private InvoiceParams titleParams = new InvoiceParams();
    /**
     * Set once in initViews; submit adds when it is 111 and updates for any other value.
     */
    private int templateMode;

    /**
     * Rebuilds the row list whenever the selected radio button changes. It also sets
     * titleParams.titleType so that submit's validation follows the visible tab.
     */
    private void populateTitles() {
        // Each entry is a label resource ID; getResourceId yields 0 for an array entry that is not
        // a resource.
        List<Integer> objects = new ArrayList<>();
        // type "0" is a company title, "1" a personal one
        if (radioGroup.getCheckedRadioButtonId() == R.id.company){
            for (int i = 0; i < companyTitles.length(); i++){
                objects.add(companyTitles.getResourceId(i, 0));
            }
            titleParams.titleType = "0";
        } else {
            for (int i = 0; i < personalTitles.length(); i++){
                objects.add(personalTitles.getResourceId(i, 0));
            }
            titleParams.titleType = "1";
        }
        LoadMoreAdapter<Integer> adapter = new LoadMoreAdapter<Integer>(objects) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new AddInvoiceTitleItem();
            }
        };
        // The row list is fixed, so load-more paging is turned off.
        adapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // Caching as many views as there are rows lets every row keep its view when scrolled off
        // screen instead of being rebound.
        recyclerView.setItemViewCacheSize(objects.size());
        // A new adapter replaces the old one on every tab switch, so all rows are recreated.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wired to the save button by the view binding, whose listener debounces rapid taps.
     */
    @OnClick(R.id.save)
    public void onViewClicked() {
        submit();
    }

    /**
     * Only opens the confirm dialog; the delete request is sent after the user confirms.
     */
    public void onDeleteClicked(){
        showDeleteConfirm();
    }

    /**
     * Stops at the first failed check with a toast. For example, titleName "A" with titleType "0"
     * and an empty taxpayerNumber shows the taxpayer hint and sends nothing.
     */
    private void submit() {
        if (TextUtils.isEmpty(titleParams.titleName)){
            ToastUtils.showShort(getContext(), R.string.hint_invoice_title);
            return;
        }
        if ("0".equals(titleParams.titleType) && TextUtils.isEmpty(titleParams.taxpayerNumber)){
            ToastUtils.showShort(getContext(), R.string.hint_taxpayer_identification_number);
            return;
        }
        // A fresh object leaves titleParams untouched. For type "1" the taxpayer number, address,
        // bank and account are left out even if they were set, for example before switching tabs.
        InvoiceParams params = new InvoiceParams();
        params.titleType = titleParams.titleType;
        params.titleName = titleParams.titleName;
        params.phone = titleParams.phone;
        if ("0".equals(titleParams.titleType)){
            params.taxpayerNumber = titleParams.taxpayerNumber;
            params.address = titleParams.address;
            params.openingBank = titleParams.openingBank;
            params.bankAccount = titleParams.bankAccount;
        }
        Disposable disposable;
        // 111 creates a new title, anything else updates the existing one
        if (111 == templateMode){
            // The raw DisposableSubscriber receives Object, so onNext casts each item to
            // InvoiceTemplate before handleSuccess runs.
            disposable = (Disposable) invoiceApi.addTemplate(params).compose(new DialogTransformer()).subscribeWith(new DisposableSubscriber() {
                public void handleSuccess(InvoiceTemplate invoiceTemplate) {
                    ToastUtils.showShort(getContext(), getString(R.string.save_success));
                    // RESULT_OK tells the launching screen that a save happened, and then the
                    // activity closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void onError(Throwable e) {
                    // Server errors show their own message; any other failure gets the generic
                    // request-failed text.
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        ToastUtils.showShort(getContext(), exception.getErrorMessage());
                    } else {
                        ToastUtils.showShort(getContext(), R.string.request_failed);
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleSuccess((InvoiceTemplate) o);
                }

                @Override
                public void onComplete() {}
            });
        } else{
            // An update needs the template id, which edit mode copied from the intent into
            // titleParams.
            params.id = titleParams.id;
            disposable = (Disposable) invoiceApi.updateTemplate(params).compose(new DialogTransformer()).subscribeWith(new DisposableSubscriber() {
                public void handleSuccess(InvoiceTemplate invoiceTemplate) {
                    ToastUtils.showShort(getContext(), getString(R.string.save_success));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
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
                    handleSuccess((InvoiceTemplate) o);
                }

                @Override
                public void onComplete() {}
            });
        }
        // Both branches register their subscription with RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void showDeleteConfirm() {
        // Built once and reused; the message and listeners are set again on each showing.
        if (messageDialog == null){
            messageDialog = MessageDialogFragment.newInstance();
        }
        messageDialog.setTitleVisible(false).setMessageText(getString(R.string.hint_delete_invoice_title_information)).setCancelHidden(false).setConfirmListener(new MessageDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(MessageDialogFragment dialog, View v) {
                // The request starts before the dialog is dismissed, and its result arrives later
                // on the subscriber.
                deleteTitle();
                dialog.dismissDialog();
            }
        }).setCancelListener(new MessageDialogFragment.CancelListener() {
            @Override
            public void onCancel(MessageDialogFragment dialog, View v) {
                dialog.dismissDialog();
            }
        }).showDialog(getChildFragmentManager(), "");
    }

    /**
     * Deletes the template identified by titleParams.id. On success it toasts, sets RESULT_OK and
     * finishes the activity; on failure it only shows a toast.
     */
    private void deleteTitle() {
        Disposable disposable = (Disposable) invoiceApi.deleteTemplate(new IdRequest(titleParams.id)).compose(new DialogTransformer()).subscribeWith(new DisposableSubscriber() {
            public void handleDeleted(String s) {
                ToastUtils.showShort(getContext(), R.string.delete_success);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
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
                // The delete call emits a String, which is cast and otherwise not used.
                handleDeleted((String) o);
            }

            @Override
            public void onComplete() {}
        });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }


    @Override
    protected void initView() {
        // Every change of the checked button rebuilds the rows, including a radioGroup.check made
        // by initViews if this listener is already set.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                populateTitles();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Service used for the add, update and delete calls.
        invoiceApi = HttpClient.createService(InvoiceApi.class);
        // A missing extra means add mode (111).
        templateMode = getActivity().getIntent().getIntExtra("template_manage", 111);
        // 112 edits an existing title passed in the intent
        if (112 == templateMode){
            InvoiceTemplate template = getActivity().getIntent().getParcelableExtra("template_info");
            // Without a template, titleParams keeps only the type that populateTitles sets.
            if (template != null){
                titleParams.id = template.id;
                titleParams.titleType = template.titleType;
                titleParams.titleName = template.titleName;
                titleParams.phone = template.phone;
                titleParams.taxpayerNumber = template.taxpayerNumber;
                titleParams.address = template.address;
                titleParams.openingBank = template.openingBank;
                titleParams.bankAccount = template.bankAccount;
                // Any type other than "0", including null, selects the personal tab.
                if ("0".equals(titleParams.titleType)){
                    radioGroup.check(R.id.company);
                } else {
                    radioGroup.check(R.id.personal);
                }
            }
        }
        // Puts this same titleParams object on the intent under "template_params".
        getActivity().getIntent().putExtra("template_params", titleParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_invoice_title;
    }

    @Override
    public void initData() {
        // Builds the first rows and sets titleParams.titleType from whichever button is checked at
        // that point.
        populateTitles();
    }
}
