/*
 * Binds the three password fields of ModifyPasswordFragment and routes clicks on R.id.confirm to
 * modifyPassword through a DebouncingOnClickListener, which drops rapid repeated taps. unbind
 * nulls the fields, removes the click listener and throws IllegalStateException if called a second
 * time.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View viewConfirm;

  public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'modifyPassword'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.password = null;
    target.confirmPassword = null;

    // Removing the listener stops a late click from calling modifyPassword on a fragment whose
    // fields are now null.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
