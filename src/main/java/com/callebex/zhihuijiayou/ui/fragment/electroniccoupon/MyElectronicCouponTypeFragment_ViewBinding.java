/*
 * Wires MyElectronicCouponTypeFragment's list, refresh layout and empty view from the inflated
 * view. unbind clears those three fields and throws if it is called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyElectronicCouponTypeFragment_ViewBinding implements Unbinder {
  private MyElectronicCouponTypeFragment target;

  public MyElectronicCouponTypeFragment_ViewBinding(MyElectronicCouponTypeFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    MyElectronicCouponTypeFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.noData = null;
  }
}
