/*
 * Drives a paper-invoice application form around one InvoiceRequest. The request's amount and
 * refueling order ids come from the host activity's intent. Its title fields come from a chosen
 * template and the radio group, and its mailingId comes from the saved address list. The radio
 * group switches titleType between "0" (the company button) and "1", and rebuilds the title rows
 * to match. Picker screens are started for result with request code 105 for addresses and 106 for
 * templates, and their results are written back into the same request. Saving a common title and
 * submitting both validate that request, copy the needed fields into fresh params and call
 * InvoiceApi; addresses are read through UserApi.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceRequest;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.network.response.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.adapter.item.IssuePaperInvoiceItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.ui.activity.invoice.InvoiceTitleManageActivity;
import com.callebex.zhihuijiayou.ui.activity.invoice.SubmittedSuccessfullyActivity;
import com.callebex.zhihuijiayou.ui.activity.mailing.AddMailingInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.mailing.ManageMailingInformationActivity;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class IssuePaperInvoiceFragment  extends  BaseFragment{

    /**
     * Attaches an empty argument bundle; every input is read from the host activity's intent
     * instead.
     */
    public static IssuePaperInvoiceFragment newInstance() {
        Bundle args = new Bundle();
        IssuePaperInvoiceFragment fragment = new IssuePaperInvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The listener updates titleType before calling setupTitleAdapter, because that method
        // picks the resource array and the radio button from titleType.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.company) {
                    invoiceRequest.invoice.titleType = "0";
                } else {
                    invoiceRequest.invoice.titleType = "1";
                }
                setupTitleAdapter();
            }
        });
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.layout_no_mailing_information)
    RelativeLayout layoutNoMailingInformation;

    @BindView(R.id.recipients)
    TextView recipients;
    @BindView(R.id.contact_number)
    TextView contactNumber;
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;
    @BindView(R.id.layout_mailing_information)
    RelativeLayout layoutMailingInformation;

    /**
     * Each entry is read with getResourceId, so these arrays hold resource references; the company
     * array is used when titleType is "0" and the personal one otherwise.
     */
    @BindArray(R.array.company_issue_paper_invoice_titles)
    TypedArray companyTitles;
    @BindArray(R.array.personal_issue_paper_invoice_titles)
    TypedArray personalTitles;

    private InvoiceApi invoiceService;
    private UserApi mailingService;

    /**
     * The one mutable request shared by all handlers: the radio, template and mailing callbacks
     * write into it, and the save and submit paths read from it. Its invoice field stays null
     * until initViews sets it.
     */
    private InvoiceRequest invoiceRequest = new InvoiceRequest();

    @Override
    public void initViews(Bundle savedInstanceState) {
        invoiceService = HttpClient.createService(InvoiceApi.class);
        mailingService = HttpClient.createService(UserApi.class);

        // Lets the list scroll with its parent container rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // The form starts as a company title ("0") with the amount and order ids passed in by the
        // launching screen; a missing extra leaves that field null.
        InvoiceParams params = new InvoiceParams();
        params.titleType = "0";
        params.amount = getActivity().getIntent().getStringExtra("invoice_issuing_amount");
        invoiceRequest.invoice = params;
        invoiceRequest.refuelingIds = getActivity().getIntent().getStringArrayListExtra("invoice_issuing_order_ids");

        // Stores this same request object in the host activity's intent under
        // apply_invoice_params.
        getActivity().getIntent().putExtra("apply_invoice_params", invoiceRequest);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_issue_paper_invoice;
    }

    @Override
    public void initData() {
        // Builds the title rows for the current titleType, then starts the asynchronous address
        // query.
        setupTitleAdapter();
        loadMailingInformation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A selection is applied only on RESULT_OK with non-null data. Any other result from the
        // address screen still re-reads the address list, so the shown address is reconciled with
        // what the server now holds.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 105:
                    if(data != null) {
                        MailingAddress address = data.getParcelableExtra("mailing_info");
                        fillFromMailingInfo(address);
                    }
                    break;
                case 106:
                    if(data != null) {
                        InvoiceTemplate template = data.getParcelableExtra("template_info");
                        fillFromTemplate(template);
                    }
                    break;
            }
        } else if (requestCode == 105) {
            loadMailingInformation();
        }
    }

    /**
     * Copies every title field from the chosen template, titleType included, then rebuilds the
     * rows and radio selection so they follow the template's type.
     */
    private void fillFromTemplate(InvoiceTemplate template) {
        // 发票抬头代码
        invoiceRequest.invoice.titleType = template.titleType;
        // 发票抬头名称
        invoiceRequest.invoice.titleName = template.titleName;
        invoiceRequest.invoice.email = template.email;
        // 纳税人识别号码
        invoiceRequest.invoice.taxpayerNumber = template.taxpayerNumber;
        invoiceRequest.invoice.openingBank = template.openingBank;
        invoiceRequest.invoice.address = template.address;
        invoiceRequest.invoice.phone = template.phone;

        setupTitleAdapter();
    }

    /**
     * Shows the filled address block, hides the empty block and records the address id that
     * submitApplication requires; the delivery text joins area name and detailed address with no
     * separator.
     */
    private void fillFromMailingInfo(MailingAddress address) {
        layoutMailingInformation.setVisibility(View.VISIBLE);
        layoutNoMailingInformation.setVisibility(View.GONE);

        invoiceRequest.mailingId = address.addressId;
        recipients.setText(address.contactName);
        contactNumber.setText(address.mobile);
        deliveryAddress.setText(address.areaName + address.detailedAddress);
    }

    /**
     * Routes all bound clicks. Template selection returns under request code 106 and both address
     * screens return under 105, matching onActivityResult; the extra values are only forwarded to
     * the opened screens.
     */
    @OnClick({R.id.submit, R.id.select_existing_invoice_title, R.id.add_to_common_invoice_title, R.id.layout_mailing_information, R.id.layout_no_mailing_information})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.submit:
                submitApplication();
                break;
            case R.id.select_existing_invoice_title:
                intent = new Intent(getContext(), InvoiceTitleManageActivity.class);
                intent.putExtra("template_manage", 113);
                startActivityForResult(intent, 106);
                break;
            case R.id.add_to_common_invoice_title:
                saveCommonTitle();
                break;
            case R.id.layout_mailing_information:
                intent = new Intent(getContext(), ManageMailingInformationActivity.class);
                intent.putExtra("mailing_manage", 335);
                startActivityForResult(intent, 105);
                break;
            case R.id.layout_no_mailing_information:
                intent = new Intent(getContext(), AddMailingInformationActivity.class);
                intent.putExtra("mailing_manage", 333);
                startActivityForResult(intent, 105);
                break;
        }
    }

    /**
     * Validates like submitApplication but without the address check: a title name is always
     * required, and a taxpayer number only when titleType is "0".
     */
    private void saveCommonTitle() {
        if(TextUtils.isEmpty(invoiceRequest.invoice.titleName)) {
            ToastUtils.showShort(getContext(), R.string.hint_invoice_title);
            return;
        }

        if("0".equals(invoiceRequest.invoice.titleType)) {
            if(TextUtils.isEmpty(invoiceRequest.invoice.taxpayerNumber)) {
                ToastUtils.showShort(getContext(), R.string.hint_taxpayer_identification_number);
                return;
            }
        }

        // Fresh params send only title fields to addTemplate. Taxpayer number, bank, address and
        // phone are included only for company titles, and amount is never sent.
        InvoiceParams params = new InvoiceParams();
        params.titleType = invoiceRequest.invoice.titleType;
        params.titleName = invoiceRequest.invoice.titleName;
        params.email = invoiceRequest.invoice.email;

        if("0".equals(invoiceRequest.invoice.titleType)) {
            params.taxpayerNumber = invoiceRequest.invoice.taxpayerNumber;
            params.openingBank = invoiceRequest.invoice.openingBank;
            params.address = invoiceRequest.invoice.address;
            params.phone = invoiceRequest.invoice.phone;
        }

        Disposable subscription = invoiceService.addTemplate(params)
                .compose(new DialogTransformer<InvoiceTemplate>())
                .subscribeWith(new DisposableSubscriber<InvoiceTemplate>() {
                    @Override
                    public void onNext(InvoiceTemplate result) {
                        // The returned template is not applied to the form; only a success toast
                        // is shown.
                        ToastUtils.showShort(getContext(), getString(R.string.save_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries a message to show here; other errors end
                        // without a toast.
                        if(e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Registers the subscription with RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    /**
     * The checks run in order: title name, then taxpayer number for company titles, then mailing
     * address. The first failure shows its hint and returns before any request is built.
     */
    private void submitApplication() {
        if(TextUtils.isEmpty(invoiceRequest.invoice.titleName)) {
            ToastUtils.showShort(getContext(), R.string.hint_invoice_title);
            return;
        }

        if("0".equals(invoiceRequest.invoice.titleType)) {
            if(TextUtils.isEmpty(invoiceRequest.invoice.taxpayerNumber)) {
                ToastUtils.showShort(getContext(), R.string.hint_taxpayer_identification_number);
                return;
            }
        }

        if(TextUtils.isEmpty(invoiceRequest.mailingId)) {
            ToastUtils.showShort(getContext(), R.string.hint_delivered_information);
            return;
        }

        // Builds a new request instead of sending invoiceRequest, so old company fields never
        // reach a personal invoice. For example, after picking a company template that has a
        // taxpayer number and then switching to the personal button, titleType is "1": the
        // taxpayer number stays in invoiceRequest but is not copied.
        InvoiceRequest request = new InvoiceRequest();
        InvoiceParams params = new InvoiceParams();

        request.mailingId = invoiceRequest.mailingId;
        request.refuelingIds = invoiceRequest.refuelingIds;

        // 可开发票金额
        params.amount = invoiceRequest.invoice.amount;

        // 发票抬头代码
        params.titleType = invoiceRequest.invoice.titleType;
        // 发票抬头名称
        params.titleName = invoiceRequest.invoice.titleName;

        params.email = invoiceRequest.invoice.email;

        if("0".equals(invoiceRequest.invoice.titleType)) {
            // 纳税人识别号码
            params.taxpayerNumber = invoiceRequest.invoice.taxpayerNumber;
            params.openingBank = invoiceRequest.invoice.openingBank;
            params.address = invoiceRequest.invoice.address;
            params.phone = invoiceRequest.invoice.phone;
        }

        request.invoice = params;

        Disposable subscription = invoiceService.applyInvoice(request)
                .compose(new DialogTransformer<InvoiceHistory>())
                .subscribeWith(new DisposableSubscriber<InvoiceHistory>() {
                    @Override
                    public void onNext(InvoiceHistory result) {
                        // On success this opens the confirmation screen with the server's
                        // applyTime, reports RESULT_OK to the caller of the host activity and
                        // finishes that activity.
                        ToastUtils.showShort(getContext(), getString(R.string.application_submitted_successfully));
                        Intent intent = new Intent(getContext(), SubmittedSuccessfullyActivity.class);
                        intent.putExtra("apply_invoice_success_time", result.applyTime);
                        startActivity(intent);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    private void loadMailingInformation() {
        Disposable subscription = mailingService.queryMailing()
                .compose(new ResultTransformer<List<MailingAddress>>())
                .subscribeWith(new DisposableSubscriber<List<MailingAddress>>() {
                    @Override
                    public void onNext(List<MailingAddress> result) {
                        // A non-empty list keeps the current mailingId if it is still present and
                        // otherwise falls back to the first entry. With mailingId "7", the list
                        // [3, 7] selects 7 and the list [3, 5] selects 3.
                        if(result.size() > 0) {
                            MailingAddress target = null;

                            if(invoiceRequest.mailingId != null) {
                                for(MailingAddress item : result) {
                                    if(invoiceRequest.mailingId.equals(item.addressId)) {
                                        target = item;
                                        break;
                                    }
                                }
                                if(target == null) {
                                    target = result.get(0);
                                }
                            } else {
                                target = result.get(0);
                            }
                            fillFromMailingInfo(target);
                        } else {
                            // An empty list clears mailingId, so submitApplication stops at the
                            // address check, and the add-address block is shown instead.
                            invoiceRequest.mailingId = null;
                            layoutMailingInformation.setVisibility(View.GONE);
                            layoutNoMailingInformation.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    /**
     * Rebuilds the adapter on every call from the array that matches titleType, checking the
     * matching radio button first; getResourceId yields 0 for an entry that is not a resource
     * reference.
     */
    private void setupTitleAdapter() {
        // 发票抬头
        List<Integer> titles = new ArrayList<>();
        if("0".equals(invoiceRequest.invoice.titleType)){
            radioGroup.check(R.id.company);
            for(int i = 0; i < companyTitles.length(); i++) {
                titles.add(companyTitles.getResourceId(i, 0));
            }
        } else {
            radioGroup.check(R.id.personal);
            for(int i = 0; i < personalTitles.length(); i++) {
                titles.add(personalTitles.getResourceId(i, 0));
            }
        }
        // Every row gets an IssuePaperInvoiceItem built with this fragment, and load-more paging
        // is switched off because the list is fixed.
        LoadMoreAdapter<Integer> titleAdapter = new LoadMoreAdapter<Integer>(titles) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new IssuePaperInvoiceItem(IssuePaperInvoiceFragment.this);
            }
        };
        titleAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // With the view cache as large as the list and nested scrolling disabled in initViews, row
        // views are kept rather than recycled and rebound.
        recyclerView.setItemViewCacheSize(titles.size());
        recyclerView.setAdapter(titleAdapter);
    }

}
