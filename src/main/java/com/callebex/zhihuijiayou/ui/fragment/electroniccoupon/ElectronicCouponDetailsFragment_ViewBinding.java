/*
 * Wires ElectronicCouponDetailsFragment to its inflated layout. The constructor fills the six view
 * fields, attaches the button's click handler and loads the four title arrays from resources.
 * unbind clears the view fields and detaches the click handler. It can run only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ElectronicCouponDetailsFragment_ViewBinding implements Unbinder {
  private ElectronicCouponDetailsFragment target;

  /**
   * Kept so unbind can remove the listener the constructor set.
   */
  private View viewButton;

  public ElectronicCouponDetailsFragment_ViewBinding(final ElectronicCouponDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the quoted description in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint_already_locked, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = Utils.castView(view, R.id.view, "field 'view'", Button.class);
    viewButton = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one and
    // forwards the others to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    // The typed arrays come from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notUseTitles = res.obtainTypedArray(R.array.electronic_coupon_details_not_use_titles);
    target.usedTitles = res.obtainTypedArray(R.array.electronic_coupon_details_used_titles);
    target.refundingTitles = res.obtainTypedArray(R.array.electronic_coupon_details_refunding_titles);
    target.refundedTitles = res.obtainTypedArray(R.array.electronic_coupon_details_refunded_titles);
  }

  @Override
  public void unbind() {
    ElectronicCouponDetailsFragment target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four TypedArray fields are not cleared here.
    target.recyclerView = null;
    target.coupon = null;
    target.status = null;
    target.quantity = null;
    target.hint = null;
    target.view = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
