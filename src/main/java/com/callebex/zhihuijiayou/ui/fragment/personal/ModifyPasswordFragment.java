package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.LoginApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.user.ChangePasswordRequest;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util2.Validator;

/**
 * 修改登录密码
 */
public class ModifyPasswordFragment extends BaseFragment {

  @BindView(R.id.old_password)
  EditText oldPassword;
  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.confirm_password)
  EditText confirmPassword;

  private LoginApi userService;
  private SpUtils preferences;

  public static ModifyPasswordFragment newInstance() {
    Bundle args = new Bundle();
    ModifyPasswordFragment fragment = new ModifyPasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    userService = HttpClient.createService(LoginApi.class);
    preferences = SpUtils.getDefaultInstance(getContext());
  }

  @Override
  protected void initView() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_modify_password;
  }

  @Override
  public void initData() {

  }

  @OnClick({ R.id.confirm })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.confirm:
        modifyPassword();
        break;
      default:
        break;
    }
  }

  /**
   * 修改密码
   */
  private void modifyPassword() {
    String oldPsw = oldPassword.getText().toString().trim();
    final String pswString = password.getText().toString().trim();
    String confirmPsw = confirmPassword.getText().toString().trim();

    if (TextUtils.isEmpty(oldPsw)) {
      ToastUtils.showShort(getContext(), R.string.hint_old_password);
      return;
    }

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

    ChangePasswordRequest request = new ChangePasswordRequest(preferences.getString("sp_account", ""), oldPsw, pswString, confirmPsw);
    Disposable disposable = userService.updatePassword(request)
            .compose(new DialogTransformer<String>())
            .subscribeWith(new DisposableSubscriber<String>() {
              @Override
              public void onNext(String o) {
                preferences.putString2("sp_password", CryptoUtils.md5(pswString));
                ToastUtils.showShort(getContext(), getString(R.string.modify_password_success));
                getActivity().finish();
              }

              @Override
              public void onError(Throwable e) {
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
