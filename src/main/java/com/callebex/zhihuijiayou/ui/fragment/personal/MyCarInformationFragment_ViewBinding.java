/*
 * Binds the recyclerView field of MyCarInformationFragment from R.id.recycler_view. unbind nulls
 * that field and drops the target, and it throws IllegalStateException if called twice.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MyCarInformationFragment_ViewBinding implements Unbinder {
  private MyCarInformationFragment target;

  public MyCarInformationFragment_ViewBinding(MyCarInformationFragment target, View source) {
    this.target = target;

    // Fails while binding if the layout lacks that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCarInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
