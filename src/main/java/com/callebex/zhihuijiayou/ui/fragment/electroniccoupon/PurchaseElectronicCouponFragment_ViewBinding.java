/*
 * Connects PurchaseElectronicCouponFragment to its inflated layout. The constructor stores two
 * lists and a payment-info text view in the fragment, wires the purchase button to a no-argument
 * onViewClicked, and loads six typed arrays of payment-mode titles and icons from resources.
 * unbind later clears the views and the listener.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseElectronicCouponFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then rejects any further call.
   */
  private PurchaseElectronicCouponFragment target;

  private View paymentPurchaseView;

  public PurchaseElectronicCouponFragment_ViewBinding(
      final PurchaseElectronicCouponFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay, "field 'payRecyclerView'", RecyclerView.class);
    target.paymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'paymentInfo'", TextView.class);
    // A missing payment_purchase view makes this lookup throw, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.payment_purchase, "method 'onViewClicked'");
    paymentPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the payment-success binding, the clicked view is not passed, because this screen
        // has a single button.
        target.onViewClicked();
      }
    });
    // The arrays come in pairs, titles and icons, for three groups of payment modes: normal,
    // huawei and samsung.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.normalTitles = res.obtainTypedArray(R.array.payment_mode_normal_titles);
    target.normalIcons = res.obtainTypedArray(R.array.payment_mode_normal_icons);
    target.huaweiTitles = res.obtainTypedArray(R.array.payment_mode_huawei_titles);
    target.huaweiIcons = res.obtainTypedArray(R.array.payment_mode_huawei_icons);
    target.samsungTitles = res.obtainTypedArray(R.array.payment_mode_samsung_titles);
    target.samsungIcons = res.obtainTypedArray(R.array.payment_mode_samsung_icons);
  }

  @Override
  public void unbind() {
    PurchaseElectronicCouponFragment target = this.target;
    // A second call fails with IllegalStateException because the target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three view fields and the listener are released here; the six typed arrays stay
    // assigned on the fragment.
    target.recyclerView = null;
    target.payRecyclerView = null;
    target.paymentInfo = null;

    paymentPurchaseView.setOnClickListener(null);
    paymentPurchaseView = null;
  }
}
