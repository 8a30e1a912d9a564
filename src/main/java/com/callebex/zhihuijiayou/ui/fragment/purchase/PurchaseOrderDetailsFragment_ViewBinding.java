/*
 * Binds PurchaseOrderDetailsFragment's coupon and order RecyclerViews and obtains five TypedArrays
 * of row-title resources, one per order state named by its resource. unbind clears the two
 * RecyclerView fields and throws if it is called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseOrderDetailsFragment_ViewBinding implements Unbinder {
  private PurchaseOrderDetailsFragment target;

  public PurchaseOrderDetailsFragment_ViewBinding(PurchaseOrderDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not a RecyclerView.
    target.electronicVolumeRv = Utils.findRequiredViewAsType(source, R.id.rv_electronic_volume, "field 'electronicVolumeRv'", RecyclerView.class);
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'orderRv'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Each array is read from the current resources at bind time.
    target.paymentSuccessTitles = res.obtainTypedArray(R.array.purchase_order_details_payment_success_titles);
    target.pendingPaymentTitles = res.obtainTypedArray(R.array.purchase_order_details_pending_payment_titles);
    target.refundedTitles = res.obtainTypedArray(R.array.purchase_order_details_refunded_titles);
    target.refundFailureTitles = res.obtainTypedArray(R.array.purchase_order_details_refund_failure_titles);
    target.paymentFailureTitles = res.obtainTypedArray(R.array.purchase_order_details_payment_failure_titles);
  }

  @Override
  public void unbind() {
    PurchaseOrderDetailsFragment target = this.target;
    // Nulling target before clearing makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.electronicVolumeRv = null;
    target.orderRv = null;
  }
}
