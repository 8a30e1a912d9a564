/*
 * Fills an EditElectronicCouponItem's view fields from an inflated row and copies three format
 * strings from resources; unbind later clears the views. The constructor must run on a row that is
 * already inflated. Unbind may run only once, since a second call finds the target already cleared
 * and throws.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

/**
 * Binding code for EditElectronicCouponItem: five required views and three formats.
 */
public class EditElectronicCouponItem_ViewBinding implements Unbinder {
  private EditElectronicCouponItem target;

  /**
   * Each lookup searches under source. findRequiredViewAsType throws if an id is absent or holds a
   * view of another type, so the layout and the field types must match.
   */
  public EditElectronicCouponItem_ViewBinding(EditElectronicCouponItem target, View source) {
    this.target = target;

    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);

    // The formats come from the row view's own context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.timeFormat = resources.getString(R.string.format_electronic_coupon_time);
    target.couponCodeFormat = resources.getString(R.string.format_coupon_code);
    target.moneyFormat = resources.getString(R.string.format_order_money);
  }

  @Override
  public void unbind() {
    EditElectronicCouponItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    // Only the views are dropped; the three format strings stay set on the item.
    target.coupon = null;
    target.num = null;
    target.money = null;
    target.time = null;
    target.select = null;
  }
}
