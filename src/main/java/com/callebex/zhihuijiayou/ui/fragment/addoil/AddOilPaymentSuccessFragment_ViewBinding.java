/*
 * Binds AddOilPaymentSuccessFragment's list, amount, time and date views and its titles array, and
 * clears the view fields in unbind.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilPaymentSuccessFragment_ViewBinding implements Unbinder {
  private AddOilPaymentSuccessFragment target;

  public AddOilPaymentSuccessFragment_ViewBinding(AddOilPaymentSuccessFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has a different
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The titles array is read once here through the source view's resources; unbind leaves this
    // field set.
    target.titles = res.obtainTypedArray(R.array.add_oil_payment_success_titles);
  }

  @Override
  public void unbind() {
    AddOilPaymentSuccessFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.money = null;
    target.time = null;
    target.date = null;
  }
}
