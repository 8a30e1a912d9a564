/*
 * Wires a LoginFragment to its inflated layout. The constructor looks up the account and password
 * inputs and the user-agreement text and stores them in the fragment's fields. It routes clicks on
 * the user-agreement, register, find-password and login views to the fragment's single
 * onViewClicked handler. unbind reverses that work and may run only once per binding.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private LoginFragment target;

  /**
   * Each click-target view is kept so that unbind can detach its listener later.
   */
  private View viewFindPassword;

  private View viewLogin;

  private View viewRegister;

  private View viewUserAgreement;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The description string goes into the error raised when the id is missing from the layout.
    // This one view serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    viewUserAgreement = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then passes the view
    // to onViewClicked, which tells the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_password, "method 'onViewClicked'");
    viewFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.password = null;
    target.userAgreement = null;

    // Removing each listener drops its captured reference to the fragment.
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
