/*
 * Binds the name and idNumber TextViews of IdentityInformationFragment from its view. unbind nulls
 * both fields and drops the target, and it throws IllegalStateException if called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class IdentityInformationFragment_ViewBinding implements Unbinder {
  private IdentityInformationFragment target;

  public IdentityInformationFragment_ViewBinding(IdentityInformationFragment target, View source) {
    this.target = target;

    // Each lookup fails at binding time if the layout lacks the id, rather than leaving a null
    // field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.idNumber = null;
  }
}
