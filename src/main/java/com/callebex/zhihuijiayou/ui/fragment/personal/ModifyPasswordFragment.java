/*
 * Changes the login password. modifyPassword, bound to the confirm button, checks the new
 * password's format and that both entries match. It then sends the saved account, the old password
 * and the new pair through LoginApi.updatePassword under a DialogTransformer. On success, the
 * stored password is replaced by the MD5 of the new one, which is the form
 * LoginHelper.loginWithSavedAccount reads from "sp_password", and the activity finishes.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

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

  public static ModifyPasswordFragment newInstance() {
    return new ModifyPasswordFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_modify_password;
  }

  /**
   * 修改密码
   */
  @OnClick(R.id.confirm)
  void modifyPassword() {
    final String pswString = password.getText().toString().trim();
    String confirmPsw = confirmPassword.getText().toString().trim();

    // The format is checked before the match, so an invalid new password shows the format hint
    // even if the two entries differ. The old password gets no local check.
    if (!Validator.isValidPassword(pswString)) {
      ToastUtils.showShort(getContext(), R.string.hint_password_format);
      return;
    }

    if (!pswString.equals(confirmPsw)) {
      ToastUtils.showShort(getContext(), R.string.hint_error_two_password);
      return;
    }

    final SpUtils preferences = SpUtils.getDefaultInstance(getContext());
    // The account comes from "sp_account"; if nothing is saved, an empty string is sent.
    ChangePasswordRequest request = new ChangePasswordRequest(preferences.getString("sp_account", ""),
            oldPassword.getText().toString().trim(), pswString, confirmPsw);
    Disposable disposable = HttpClient.createService(LoginApi.class).updatePassword(request)
            .compose(new DialogTransformer<String>())
            .subscribeWith(new DisposableSubscriber<String>() {
              @Override
              public void onNext(String o) {
                // Updating "sp_password" means a later automatic login uses the new password. It
                // is stored hashed, the same form that login sends.
                preferences.commitString("sp_password", CryptoUtils.md5(pswString));
                ToastUtils.showShort(getContext(), getString(R.string.modify_password_success));
                getActivity().finish();
              }

              @Override
              public void onError(Throwable e) {
                // Errors that are not ApiException leave the screen open without a message.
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
