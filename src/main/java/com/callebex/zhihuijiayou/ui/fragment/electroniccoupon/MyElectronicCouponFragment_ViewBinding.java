/*
 * Wires MyElectronicCouponFragment's tab layout, view pager and title array from the inflated
 * view. unbind clears the two view fields and throws if it is called again.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MyElectronicCouponFragment_ViewBinding implements Unbinder {
  private MyElectronicCouponFragment target;

  public MyElectronicCouponFragment_ViewBinding(MyElectronicCouponFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The title array is read from the source view's resources and is left set by unbind.
    target.titles = res.obtainTypedArray(R.array.my_electronic_coupon_titles);
  }

  @Override
  public void unbind() {
    MyElectronicCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
