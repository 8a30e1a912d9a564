/*
 * Shows an editable mailing address form and saves it through the user API. initViews reads the
 * mode from the activity intent; when the mode is 334, it copies the passed address into params,
 * and in every case it puts params on the intent under "mailing_params". initData builds one row
 * per title resource. On save, params is checked field by field, then addMailing is called when
 * the mode is 333 and updateMailing otherwise; deletion goes through a confirmation dialog. Each
 * successful request shows a toast, sets RESULT_OK and finishes the activity.
 */
package com.callebex.zhihuijiayou.ui.fragment.mailing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.AddMailingInformationItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;

import java.util.ArrayList;
import java.util.List;

public class AddMailingInformationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindArray(R.array.add_mailing_information_titles)
    TypedArray titles;
    private UserApi mailingService;
    // 用于传参
    private MailingAddress params = new MailingAddress();
    private MessageDialogFragment dialogFragment;
    private int mode;

    public static AddMailingInformationFragment newInstance() {
        Bundle args = new Bundle();
        AddMailingInformationFragment fragment = new AddMailingInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mailingService = HttpClient.createService(UserApi.class);
        // With no "mailing_manage" extra, mode is 333, the add path in submitMailing.
        mode = getActivity().getIntent().getIntExtra("mailing_manage", 333);
        if (334 == mode) {
            MailingAddress mailingInfo = getActivity().getIntent().getParcelableExtra("mailing_info");
            if (null != mailingInfo) {
                // With mode 334 but no "mailing_info" extra, params stays empty, and saving still
                // takes the update path.
                params.addressId = mailingInfo.addressId;
                params.provinceId = mailingInfo.provinceId;
                params.cityId = mailingInfo.cityId;
                params.areaId = mailingInfo.areaId;
                params.areaName = mailingInfo.areaName;
                params.contactName = mailingInfo.contactName;
                params.mobile = mailingInfo.mobile;
                params.detailedAddress = mailingInfo.detailedAddress;
            }
        }
        // Runs after the copy, so the intent carries params with any copied fields already set.
        getActivity().getIntent().putExtra("mailing_params", params);
    }

    /**
     * Only opens the confirmation dialog; the delete request runs after the user confirms.
     */
    public void confirmDelete() {
        showDeleteDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_mailing_information;
    }

    @Override
    public void initData() {
        List<Integer> titleRes = new ArrayList<>();
        // getResourceId returns 0 for an entry that isn't a resource reference.
        for (int i = 0; i < titles.length(); i++) {
            titleRes.add(titles.getResourceId(i, 0));
        }
        com.peldero.adapter.LoadMoreAdapter<Integer> mailingAdapter = new com.peldero.adapter.LoadMoreAdapter<Integer>(titleRes) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new AddMailingInformationItem();
            }
        };
        mailingAdapter.getLoadMoreHelper().setAutoLoad(false);
        // The cache size equals the row count, so rows scrolled off screen stay in RecyclerView's
        // view cache instead of being rebound.
        recyclerView.setItemViewCacheSize(titleRes.size());
        recyclerView.setAdapter(mailingAdapter);
    }

    @OnClick(R.id.save)
    public void onViewClicked() {
        submitMailing();
    }

    /**
     * 提交邮寄信息
     */
    private void submitMailing() {
        // Checks run in this order and stop at the first failure, each with its own hint: contact
        // name, mobile present, mobile format per Validator.isChinaMobile, province, detailed
        // address. cityId and areaId are not checked.
        if (TextUtils.isEmpty(params.contactName)) {
            ToastUtils.showShort(getContext(), R.string.hint_recipients);
            return;
        }
        if (TextUtils.isEmpty(params.mobile)) {
            ToastUtils.showShort(getContext(), R.string.hint_cell_phone_number);
            return;
        }
        if (!Validator.isChinaMobile(params.mobile)) {
            ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile));
            return;
        }
        if (TextUtils.isEmpty(params.provinceId)) {
            ToastUtils.showShort(getContext(), R.string.hint_location);
            return;
        }
        if (TextUtils.isEmpty(params.detailedAddress)) {
            ToastUtils.showShort(getContext(), R.string.hint_detailed_address);
            return;
        }
        io.reactivex.disposables.Disposable subscribe;
        // Only 333 adds; any other mode, including 334, updates the existing address.
        if (333 == mode) {
            subscribe = (io.reactivex.disposables.Disposable) mailingService.addMailing(params)
                    .compose(new DialogTransformer())
                    .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                            } else {
                                ToastUtils.showShort(getContext(), R.string.request_failed);
                            }
                        }

                        public void onSuccess(MailingAddress address) {
                            ToastUtils.showShort(getContext(), getString(R.string.save_success));
                            Intent intent = new Intent();
                            // The add path returns the saved address under "mailing_info"; the
                            // update path below sets RESULT_OK with no data.
                            intent.putExtra("mailing_info", address);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((MailingAddress) o);
                        }
                    });
        } else {
            subscribe = (io.reactivex.disposables.Disposable) mailingService.updateMailing(params)
                    .compose(new DialogTransformer())
                    .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                            } else {
                                ToastUtils.showShort(getContext(), R.string.request_failed);
                            }
                        }

                        public void onSuccess(MailingAddress address) {
                            ToastUtils.showShort(getContext(), getString(R.string.save_success));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((MailingAddress) o);
                        }
                    });
        }
        // Both branches above assign subscribe; it is registered with RxManager under this
        // fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscribe);
    }

    /**
     * The dialog instance is created once and reused, and its listeners are set again on each
     * call. Confirm runs deleteMailing and then dismisses; cancel only dismisses.
     */
    private void showDeleteDialog() {
        if (null == dialogFragment) {
            dialogFragment = MessageDialogFragment.newInstance();
        }
        dialogFragment.setTitleVisible(false)
                .setMessageText(getString(R.string.hint_delete_mailing_information))
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment dialogFragment, View view) {
                        deleteMailing();
                        dialogFragment.dismissDialog();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment dialogFragment, View view) {
                        dialogFragment.dismissDialog();
                    }
                })
                .showDialog(getChildFragmentManager(), "");
    }

    /**
     * 删除选中的邮寄地址信息
     */
    private void deleteMailing() {
        // On the add path params.addressId has no value from an existing address, so delete is only
        // meaningful when editing.
        io.reactivex.disposables.Disposable subscribe = (io.reactivex.disposables.Disposable) mailingService.deleteMailing(new IdRequest(params.addressId))
                .compose(new DialogTransformer())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    // Not an override; onNext casts the emitted item to String and calls this, and
                    // the value itself is not used.
                    public void onSuccess(String success) {
                        // Ends the activity with RESULT_OK and no data, as the update path does.
                        ToastUtils.showShort(getContext(), R.string.delete_success);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((String) o);
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, subscribe);
    }
}
