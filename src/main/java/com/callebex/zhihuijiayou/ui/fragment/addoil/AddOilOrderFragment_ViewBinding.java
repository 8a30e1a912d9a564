/*
 * Connects AddOilOrderFragment's list and refresh views to its fields when the layout is bound,
 * and clears them again in unbind.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddOilOrderFragment_ViewBinding implements Unbinder {
  private AddOilOrderFragment target;

  public AddOilOrderFragment_ViewBinding(AddOilOrderFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks the id or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddOilOrderFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
  }
}
