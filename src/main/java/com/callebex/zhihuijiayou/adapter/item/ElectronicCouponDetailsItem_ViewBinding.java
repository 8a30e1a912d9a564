/*
 * Assigns the title and content views of an ElectronicCouponDetailsItem from the inflated row and
 * clears them on unbind. Each lookup throws if the layout lacks the id or holds a different view
 * type.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

/**
 * Binding code for ElectronicCouponDetailsItem: two required views.
 */
public class ElectronicCouponDetailsItem_ViewBinding implements Unbinder {
  private ElectronicCouponDetailsItem target;

  public ElectronicCouponDetailsItem_ViewBinding(ElectronicCouponDetailsItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectronicCouponDetailsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind throws.
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
