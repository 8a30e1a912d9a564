/*
 * Collects a mobile number, an SMS verification code and a password typed twice, validates them on
 * the client, then posts a registration request. Sending the code calls the SMS service; once that
 * request completes, a countdown starts that keeps the send button disabled and shows the
 * remaining count. A successful registration stores the returned user in ServerConfig and saves
 * the account, hashed password and a logged-in flag to preferences. It then opens vehicle setup
 * and closes the hosting activity with RESULT_OK. Each subscription is registered with RxManager
 * against this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.request.user.SmsLoginRequest;
import com.callebex.zhihuijiayou.login.MobileRequest;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.LoginApi;
import com.callebex.zhihuijiayou.api.SmsApi;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util2.Countdown;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.ui.activity.account.ImproveVehicleActivity;
import com.callebex.zhihuijiayou.ui.activity.account.UserAgreementActivity;

public class RegisterFragment extends BaseFragment {

  @BindView(R.id.account)
  EditText account;
  @BindView(R.id.code)
  EditText code;
  @BindView(R.id.send_code)
  TextView sendCode;
  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.confirm_password)
  EditText confirmPassword;
  @BindView(R.id.user_agreement)
  TextView userAgreement;

  /**
   * The services and preferences are created in initViews, and the click handlers depend on them,
   * so they stay null until that hook has run.
   */
  private LoginApi userService;
  private SmsApi smsService;
  private SpUtils preferences;

  public static RegisterFragment newInstance() {
    Bundle args = new Bundle();
    RegisterFragment fragment = new RegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    preferences = SpUtils.getDefaultInstance(getContext());
    userService = HttpClient.createService(LoginApi.class);
    smsService = HttpClient.createService(SmsApi.class);
    // The agreement hint is an HTML string resource, so Html.fromHtml turns its markup into styled
    // text.
    userAgreement.setText(Html.fromHtml(getString(R.string.hint_register_user_agreement)));
  }

  @Override
  protected void initView() {
    // The watcher enforces the length limit as the user types, rather than leaving it for register
    // to reject.
    account.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // too long for a mobile number: warn and drop the last typed character
        if (Validator.isLongerThanEleven(s.toString())) {
          ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile_length));
          // start + count is the end of the newly inserted text, so the range removes exactly one
          // character. For example, typing one character at index 11 gives start 11 and count 1,
          // which deletes index 11 up to 12.
          account.getText().delete(start + count - 1, start + count);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_register;
  }

  @Override
  public void initData() {

  }

  /**
   * One handler serves all three bound views and dispatches on the clicked view's id.
   */
  @OnClick({ R.id.send_code, R.id.user_agreement, R.id.register })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.send_code:
        sendVerificationCode();
        break;
      case R.id.user_agreement:
        startActivity(new Intent(getContext(), UserAgreementActivity.class));
        break;
      case R.id.register:
        register();
        break;
      default:
        break;
    }
  }

  /**
   * 注册
   */
  private void register() {
    // All four inputs are trimmed, so surrounding spaces never reach validation or the request.
    String mobile = account.getText().toString().trim();
    String verifyCode = code.getText().toString().trim();
    String passwordString = password.getText().toString().trim();
    String confirmPass = confirmPassword.getText().toString().trim();
    // The checks run in field order and stop at the first failure, so each attempt shows a single
    // toast.
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort(getContext(), R.string.hint_mobile_number);
      return;
    }

    if (!Validator.isChinaMobile(mobile)) {
      ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile));
      return;
    }

    if (TextUtils.isEmpty(verifyCode)) {
      ToastUtils.showShort(getContext(), R.string.hint_verification_code);
      return;
    }

    // The first password has no separate empty check; the validator alone decides whether it is
    // acceptable.
    if (!Validator.isValidPassword(passwordString)) {
      ToastUtils.showShort(getContext(), R.string.hint_password_format);
      return;
    }

    // The confirmation is checked for emptiness before the comparison, so an empty second field
    // gets its own hint instead of the mismatch hint.
    if (TextUtils.isEmpty(confirmPass)) {
      ToastUtils.showShort(getContext(), R.string.hint_confirm_password);
      return;
    }

    if (!passwordString.equals(confirmPass)) {
      ToastUtils.showShort(getContext(), R.string.hint_error_two_password);
      return;
    }

    // Only the MD5 digest is sent in the request, and the same digest is later written to
    // preferences.
    String psw = CryptoUtils.md5(passwordString);

    SmsLoginRequest params = new SmsLoginRequest(mobile, psw, verifyCode);
    // DialogTransformer is composed onto the request, and the subscriber's callbacks report the
    // outcome on screen.
    Disposable disposable =
        userService.register(params)
            .compose(new DialogTransformer<UserInfo>())
            .subscribeWith(new DisposableSubscriber<UserInfo>() {
              @Override
              public void onNext(UserInfo userInfo) {
                ToastUtils.showShort(getContext(), getString(R.string.register_success));
                // The returned user becomes visible everywhere through the static ServerConfig
                // field before the next screen opens.
                ServerConfig.userInfo = userInfo;
                preferences.commitString("sp_account", mobile);
                preferences.commitString("sp_password", psw);
                // These three entries record the account, the hashed password and the logged-in
                // flag.
                preferences.commitBoolean("sp_is_login", true);
                Intent intent = new Intent(getContext(), ImproveVehicleActivity.class);
                startActivity(intent);
                // RESULT_OK tells the activity that launched registration that it succeeded.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
              }

              @Override
              public void onError(Throwable e) {
                // Server errors carry their own message; any other failure shows a generic
                // request-failed text.
                if (e instanceof ApiException) {
                  ApiException exception = (ApiException) e;
                  ToastUtils.showShort(getContext(), exception.getErrorMessage());
                } else {
                  ToastUtils.showShort(getContext(), R.string.request_failed);
                }
              }

              @Override
              public void onComplete() {

              }
            });
    // Registering the disposable with RxManager ties it to this fragment.
    RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
  }

  /**
   * 发送验证码
   */
  private void sendVerificationCode() {
    // Unlike in register, the number is not trimmed before validation here.
    String mobile = account.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort(getContext(), R.string.hint_mobile_number);
      return;
    }

    if (!Validator.isChinaMobile(mobile)) {
      ToastUtils.showShort(getContext(), getString(R.string.hint_error_mobile));
      return;
    }

    MobileRequest request = new MobileRequest(mobile);
    Disposable disposable =
        smsService.sendSmsCode(request)
            .compose(new DialogTransformer<String>())
            .subscribeWith(new DisposableSubscriber<String>() {
              // The response body is ignored; success is handled in onComplete.
              @Override
              public void onNext(String o) {

              }

              @Override
              public void onError(Throwable e) {
                if (e instanceof ApiException) {
                  ApiException exception = (ApiException) e;
                  ToastUtils.showShort(getContext(), exception.getErrorMessage());
                  // On a server error, the send button is re-enabled and its label restored, and
                  // RxManager is asked to dispose this fragment's subscriptions.
                  sendCode.setEnabled(true);
                  sendCode.setText(R.string.send_verification_code);
                  RxManager.getInstance().disposeSupportFragment(RegisterFragment.this);
                } else {
                  ToastUtils.showShort(getContext(), R.string.request_failed);
                }
              }

              // This runs only when the request finishes without error, so the countdown never
              // starts after a failed send.
              @Override
              public void onComplete() {
                ToastUtils.showShort(getContext(), getString(R.string.send_success));
                startCountDown();
              }
            });
    RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
  }

  /**
   * 开始倒计时
   */
  private void startCountDown() {
    // Countdown.countdown(60) emits integers, and each one is formatted into the button text.
    Disposable disposable =
        Countdown.countdown(60)
            .subscribeWith(new DisposableSubscriber<Integer>() {
              @Override
              public void onNext(Integer i) {
                // The button stays disabled on every tick, which blocks repeated sends until the
                // countdown ends.
                sendCode.setEnabled(false);
                sendCode.setText(String.format(getString(R.string.format_count_down), i));
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {
                // On completion, the button is re-enabled and shows its original label again.
                sendCode.setEnabled(true);
                sendCode.setText(R.string.send_verification_code);
              }
            });
    // The countdown is tracked like the requests, so it is also tied to the fragment.
    RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
  }
}
