/*
 * Attaches the title TextView of a LicensePlateItem row on construction and detaches it on unbind.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class LicensePlateItem_ViewBinding implements Unbinder {
  private LicensePlateItem target;

  public LicensePlateItem_ViewBinding(LicensePlateItem target, View source) {
    this.target = target;

    // The lookup throws if the row layout has no title view of type TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LicensePlateItem target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
