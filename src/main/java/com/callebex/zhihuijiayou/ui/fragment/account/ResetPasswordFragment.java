/*
 * Takes a new password and its confirmation, checks them, and sends a reset request built on
 * parameters passed in by the hosting activity. Both passwords are MD5-hashed into that request
 * object before it is sent. On success, a toast is shown and the activity finishes with RESULT_OK;
 * on failure, only a message is shown.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.request.user.RegisterRequest;
import com.callebex.zhihuijiayou.api.LoginApi;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;

public class ResetPasswordFragment extends BaseFragment {

  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.confirm_password)
  EditText confirmPassword;

  private LoginApi userService;

  /**
   * Carries whatever the activity supplied and receives the hashed passwords just before sending.
   */
  private RegisterRequest resetParams;

  public static ResetPasswordFragment newInstance() {
    Bundle args = new Bundle();
    ResetPasswordFragment fragment = new ResetPasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    userService = HttpClient.createService(LoginApi.class);
    // Read from the hosting activity's intent under "reset_password_params". When the extra is
    // absent, an empty request is used so that resetPassword can still assign to it.
    resetParams = getActivity().getIntent().getParcelableExtra("reset_password_params");
    if (resetParams == null) {
      resetParams = new RegisterRequest();
    }
  }

  @Override
  protected void initView() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_reset_password;
  }

  @Override
  public void initData() {

  }

  @OnClick({ R.id.confirm })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.confirm:
        resetPassword();
        break;
      default:
        break;
    }
  }

  /**
   * 重置密码
   */
  private void resetPassword() {
    String pswString = password.getText().toString().trim();
    String confirmPsw = confirmPassword.getText().toString().trim();

    // The validator checks the first password, then the confirmation is checked for emptiness,
    // then the two are compared for equality. The first failure stops the method with a toast.
    if (!Validator.isValidPassword(pswString)) {
      ToastUtils.showShort(getContext(), R.string.hint_password_format);
      return;
    }

    if (TextUtils.isEmpty(confirmPsw)) {
      ToastUtils.showShort(getContext(), R.string.hint_confirm_password);
      return;
    }

    if (!pswString.equals(confirmPsw)) {
      ToastUtils.showShort(getContext(), R.string.hint_error_two_password);
      return;
    }

    // The digests are written into the shared request object, so a retry overwrites the previous
    // values. The inputs already matched, so both digests are equal.
    resetParams.userPwd = CryptoUtils.md5(pswString);
    resetParams.userPwdAgain = CryptoUtils.md5(confirmPsw);
    Disposable disposable = userService.resetPassword(resetParams)
            .compose(new DialogTransformer<String>())
            .subscribeWith(new DisposableSubscriber<String>() {
              // Server errors show their own message; any other failure shows a generic one.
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
              public void onNext(String o) {
                // RESULT_OK tells the launching activity that the reset succeeded before the
                // activity finishes.
                ToastUtils.showShort(getContext(), getString(R.string.reset_success));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
              }

              @Override
              public void onComplete() {

              }
            });
    RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
  }
}
