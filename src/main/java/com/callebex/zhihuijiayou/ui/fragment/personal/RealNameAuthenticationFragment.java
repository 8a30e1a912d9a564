/*
 * Collects an owner's name and ID number, checks that both are filled in, and submits them to the
 * user API's certification call. A successful reply shows a toast and closes the hosting activity,
 * while an API error shows the server's message. The request is registered with RxManager under
 * this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.vehicle.OwnerInfo;
import com.callebex.zhihuijiayou.model.user.Certification;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;

/**
 * 实名认证
 */

public class RealNameAuthenticationFragment extends BaseFragment {

    @BindView(R.id.name)
    EditText name;         // 车主姓名
    @BindView(R.id.id_number)
    EditText idNumber;     // 身份证号

    private UserApi userService;

    public static RealNameAuthenticationFragment newInstance() {
        Bundle args = new Bundle();
        RealNameAuthenticationFragment fragment = new RealNameAuthenticationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        userService = HttpClient.createService(UserApi.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_name_authentication;
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        // Only the confirm button is bound to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.confirm:
                submit();
                break;
        }
    }

    private void submit() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        String name = this.name.getText().toString().trim();
        String idNumber = this.idNumber.getText().toString().trim();

        // The name is checked first, so if both fields are empty only the name hint appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getContext(), R.string.hint_owner_name);
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showShort(getContext(), R.string.hint_id_number);
            return;
        }

        // OwnerInfo takes the ID number first and the name second.
        Disposable disposable = userService.submitCertification(new OwnerInfo(idNumber, name))
                .compose(new DialogTransformer<Certification>())
                .subscribeWith(new DisposableSubscriber<Certification>() {

                    @Override
                    public void onNext(Certification response) {
                        onResponse(response);
                    }

                    public void onResponse(Certification response) {
                        ToastUtils.showShort(getContext(), getString(R.string.certification_success));
                        // getActivity() is dereferenced, so the fragment must still be attached
                        // when the reply arrives.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than ApiException are dropped without a message.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }
}
