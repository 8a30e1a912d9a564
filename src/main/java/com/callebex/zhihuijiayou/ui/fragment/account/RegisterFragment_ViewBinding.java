/*
 * Binds a RegisterFragment to its layout. The constructor fills the fragment's account, code,
 * password, confirmation, send-code and user-agreement fields. It sends clicks on the send-code,
 * user-agreement and register views to onViewClicked. unbind clears those fields and listeners,
 * and throws if it is called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound, and unbind uses it to detect a repeated call.
   */
  private RegisterFragment target;

  private View viewRegister;

  private View viewSendCode;

  private View viewUserAgreement;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The send-code view is both a field and a click target, so a single lookup serves both and is
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    viewSendCode = view;
    // Clicks are debounced before they reach onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The register button has no field on the fragment, so only this binding holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone.
    target.account = null;
    target.code = null;
    target.sendCode = null;
    target.password = null;
    target.confirmPassword = null;
    target.userAgreement = null;

    // Detaching each listener releases the fragment reference it captured.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
