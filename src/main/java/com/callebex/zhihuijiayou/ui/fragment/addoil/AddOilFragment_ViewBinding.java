/*
 * Connects AddOilFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id. Clicks on
 * the next-step and purchased-coupon views are routed to onViewClicked through debouncing
 * listeners.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilFragment_ViewBinding implements Unbinder {
  private AddOilFragment target;

  /**
   * The two click targets are kept so that unbind can remove their listeners.
   */
  private View nextStepView;

  private View viewPurchasedElectronicCouponView;

  public AddOilFragment_ViewBinding(final AddOilFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.gunNumber = Utils.findRequiredViewAsType(source, R.id.gun_number, "field 'gunNumber'", EditText.class);
    target.oilMass = Utils.findRequiredViewAsType(source, R.id.oil_mass, "field 'oilMass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_purchased_electronic_coupon, "method 'onViewClicked'");
    viewPurchasedElectronicCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddOilFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutEdit = null;
    target.content = null;
    target.gunNumber = null;
    target.oilMass = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    viewPurchasedElectronicCouponView.setOnClickListener(null);
    viewPurchasedElectronicCouponView = null;
  }
}
