/*
 * Fills AddOilOrderDetailsItem's fields from an inflated row: the constructor looks up the three
 * required views by id and reads the five format strings from the row's resources. unbind later
 * clears only the view references and may run once.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilOrderDetailsItem_ViewBinding implements Unbinder {
  private AddOilOrderDetailsItem target;

  public AddOilOrderDetailsItem_ViewBinding(AddOilOrderDetailsItem target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message, so a faulty layout fails here and not inside bindData.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    // Strings are resolved once, from the source view's context, and stay fixed for this binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.moneyFormat = res.getString(R.string.format_order_money);
    target.oilFormat = res.getString(R.string.format_add_oil);
    target.unitPriceFormat = res.getString(R.string.format_add_oil_order_details_unit_price);
    target.paymentFailureFormat = res.getString(R.string.format_payment_failure);
    target.paymentWrongFormat = res.getString(R.string.format_payment_wrong);
  }

  @Override
  public void unbind() {
    AddOilOrderDetailsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind call fails at the null
    // check above.
    this.target = null;

    target.title = null;
    target.content = null;
    target.recyclerView = null;
  }
}
