/*
 * Binds the title and content TextViews of a MailingDetailsItem row on construction, and clears
 * both references on unbind.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MailingDetailsItem_ViewBinding implements Unbinder {
  private MailingDetailsItem target;

  public MailingDetailsItem_ViewBinding(MailingDetailsItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Both views are required, so a row layout missing either id makes construction throw.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    MailingDetailsItem target = this.target;
    // Guards against unbinding twice: target is null once the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
