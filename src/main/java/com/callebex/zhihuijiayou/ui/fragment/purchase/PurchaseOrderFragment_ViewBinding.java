/*
 * Binds PurchaseOrderFragment's fields to a root view. The constructor finds the tab layout and
 * pager by id, failing if either is absent or of the wrong type, and loads the title array. unbind
 * clears the two view fields once and throws on a second call.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseOrderFragment_ViewBinding implements Unbinder {
  private PurchaseOrderFragment target;

  public PurchaseOrderFragment_ViewBinding(PurchaseOrderFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    Resources res = source.getContext().getResources();
    // The titles come from the resources of the view's context, so they are loaded before initData
    // builds the pages.
    target.purchaseOrderTitles = res.obtainTypedArray(R.array.purchase_order_titles);
  }

  @Override
  public void unbind() {
    PurchaseOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
