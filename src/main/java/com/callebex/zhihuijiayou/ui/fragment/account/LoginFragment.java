/*
 * Signs a user in with a mobile number and password. The password is MD5-hashed through
 * CryptoUtils before LoginHelper.login is called. On success, the returned UserInfo is placed in
 * ServerConfig, and the account, the hash and a logged-in flag are committed to preferences. The
 * host activity then finishes with RESULT_OK. Other buttons open registration (for a result), the
 * user agreement or password recovery. A RESULT_OK from registration also finishes the host with
 * RESULT_OK, so callers see the same outcome either way.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.ui.activity.account.FindPasswordActivity;
import com.callebex.zhihuijiayou.ui.activity.account.RegisterActivity;
import com.callebex.zhihuijiayou.ui.activity.account.UserAgreementActivity;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class LoginFragment extends BaseFragment {


    @BindView(R.id.account)
    EditText account;

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.user_agreement)
    TextView userAgreement;

   /**
    * Set in initViews. The login success path writes through it.
    */
   private SpUtils sessionPrefs;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.login, R.id.register, R.id.user_agreement, R.id.find_password})
    public void onViewClicked(View view) {
        // Only user_agreement and find_password set intent. login and register act inside the
        // switch and leave it null, so nothing extra starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.register:
                startActivityForResult(new Intent(getContext(), RegisterActivity.class), 114);
                break;
            case R.id.user_agreement:
                intent = new Intent(getContext(), UserAgreementActivity.class);
                break;
            case R.id.find_password:
                intent = new Intent(getContext(), FindPasswordActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void login() {
        // Declared final because the anonymous subscriber reads it when storing the account after
        // success.
        final String accountStr = account.getText().toString().trim();
        String passwordStr = password.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_mobile_number);
            return;
        }
        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.showShort(getContext(), R.string.hint_password);
            return;
        }
        // The hash, not the typed text, is what is sent to LoginHelper and later saved under
        // sp_password.
        final String pwd = CryptoUtils.md5(passwordStr);
        Disposable requestSubscription = LoginHelper.login(accountStr, pwd)
                .compose(new DialogTransformer<UserInfo>())
                .subscribeWith(new DisposableSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        ServerConfig.userInfo = userInfo;
                        ToastUtils.showShort(getContext(), getString(R.string.login_success));
                        sessionPrefs.commitString("sp_account", accountStr);
                        sessionPrefs.commitString("sp_password", pwd);
                        sessionPrefs.commitBoolean("sp_is_login", true);
                        // The caller's own Intent is returned as the result data, so its original
                        // extras come back unchanged.
                        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException handledException = (ApiException) e;
                            ToastUtils.showShort(getContext(), handledException.getErrorMessage());
                        } else {
                            // Errors that are not ApiException get a generic failure toast.
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, requestSubscription);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        sessionPrefs = SpUtils.getDefaultInstance(getContext());
        // The agreement hint is parsed as HTML, so markup in the string resource styles the
        // displayed text.
        userAgreement.setText(Html.fromHtml(getString(R.string.hint_login_user_agreement)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 114 (registration) is handled. It returns the same result the
        // login success path sets.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 114:
                    getActivity().setResult(Activity.RESULT_OK,getActivity().getIntent());
                    getActivity().finish();

                    break;
            }
        }
    }
}
