/*
 * Binds AddOilOrderItem. The constructor looks up the six TextViews by id and reads the three
 * format strings through the row's Resources. unbind drops the view references and may run only
 * once.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilOrderItem_ViewBinding implements Unbinder {
  private AddOilOrderItem target;

  public AddOilOrderItem_ViewBinding(AddOilOrderItem target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not a TextView, with the field name
    // in the message, so a layout missing any of the six views fails when the row is bound.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);

    Context context = source.getContext();
    Resources resources = context.getResources();
    target.orderNumFormat = resources.getString(R.string.format_order_num);
    target.oilsFormat = resources.getString(R.string.format_add_oil_order_oils);
    target.moneyFormat = resources.getString(R.string.format_add_oil_order_money);
  }

  @Override
  public void unbind() {
    AddOilOrderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw IllegalStateException. The
    // format strings are not cleared and stay set on the item.
    this.target = null;

    target.time = null;
    target.num = null;
    target.money = null;
    target.info = null;
    target.status = null;
    target.name = null;
  }
}
