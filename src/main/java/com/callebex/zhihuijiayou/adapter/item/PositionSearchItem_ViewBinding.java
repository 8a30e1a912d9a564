/*
 * Binds a PositionSearchItem to its row: the constructor finds the name, address and distance
 * TextViews and loads the kilometre and meter format strings from the view's resources, and unbind
 * clears the three views and the item reference.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PositionSearchItem_ViewBinding implements Unbinder {
  private PositionSearchItem target;

  public PositionSearchItem_ViewBinding(PositionSearchItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // Both format strings are read once here, so bindData can format distances without a Context.
    Resources res = source.getContext().getResources();
    target.kilometreFormat = res.getString(R.string.format_kilometre);
    target.meterFormat = res.getString(R.string.format_meter);
  }

  @Override
  public void unbind() {
    PositionSearchItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.distance = null;
  }
}
