/*
 * Binds PurchaseOrderTypeFragment's list and refresh layout from a root view, throwing if either
 * id is absent or of the wrong type. unbind nulls both fields and throws if called twice.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseOrderTypeFragment_ViewBinding implements Unbinder {
  private PurchaseOrderTypeFragment target;

  public PurchaseOrderTypeFragment_ViewBinding(PurchaseOrderTypeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseOrderTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of touching the
    // fragment again.
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
