/*
 * Binds the nickname EditText of EditNicknameFragment from its view and clears it again in unbind.
 * A second unbind throws IllegalStateException.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class EditNicknameFragment_ViewBinding implements Unbinder {
  private EditNicknameFragment target;

  public EditNicknameFragment_ViewBinding(EditNicknameFragment target, View source) {
    this.target = target;

    // Binding fails here if the layout has no R.id.nickname, instead of leaving a null field.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
  }

  @Override
  public void unbind() {
    EditNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
  }
}
