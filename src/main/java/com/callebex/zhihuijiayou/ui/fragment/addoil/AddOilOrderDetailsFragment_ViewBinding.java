/*
 * Binds AddOilOrderDetailsFragment's RecyclerView and loads its five title arrays from resources
 * when constructed. unbind clears the RecyclerView field and the target, while the title arrays
 * keep their values.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilOrderDetailsFragment_ViewBinding implements Unbinder {
  private AddOilOrderDetailsFragment target;

  public AddOilOrderDetailsFragment_ViewBinding(AddOilOrderDetailsFragment target, View source) {
    this.target = target;

    target.orderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'orderRv'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each obtainTypedArray call returns a new TypedArray from which the fragment reads resource
    // ids.
    target.paymentSuccessTitles = res.obtainTypedArray(R.array.add_oil_order_details_payment_success_titles);
    target.paymentFailureTitles = res.obtainTypedArray(R.array.add_oil_order_details_payment_failure_titles);
    target.pendingPaymentTitles = res.obtainTypedArray(R.array.add_oil_order_details_pending_payment_titles);
    target.refundedTitles = res.obtainTypedArray(R.array.add_oil_order_details_refunded_titles);
    target.refundFailureTitles = res.obtainTypedArray(R.array.add_oil_order_details_refund_failure_titles);
  }

  @Override
  public void unbind() {
    AddOilOrderDetailsFragment target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;

  }
}
