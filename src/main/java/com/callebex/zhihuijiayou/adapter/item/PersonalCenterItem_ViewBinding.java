/*
 * Connects a PersonalCenterItem to its inflated row: the constructor finds the required title
 * TextView in the source view and stores it on the item, and unbind clears that field and the held
 * item, so a second unbind throws.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PersonalCenterItem_ViewBinding implements Unbinder {
  private PersonalCenterItem target;

  public PersonalCenterItem_ViewBinding(PersonalCenterItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalCenterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
