/*
 * Binds the views, click handlers and resource arrays that AddOilPaymentFragment reads, and undoes
 * the view and click bindings in unbind. The payment button and the purchase-now view both send
 * their clicks to the same onViewClicked method with the clicked view, so the fragment tells them
 * apart by id. The two clickable views are kept here because unbind has to remove their listeners
 * after it clears the fragment's fields.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilPaymentFragment_ViewBinding implements Unbinder {
  private AddOilPaymentFragment target;

  /**
   * Kept only so unbind can detach the click listeners; the purchase-now view has no field on the
   * fragment.
   */
  private View paymentView;
  private View purchaseNowView;

  public AddOilPaymentFragment_ViewBinding(final AddOilPaymentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay, "field 'payRecyclerView'", RecyclerView.class);
    target.noCouponsLayout = Utils.findRequiredViewAsType(source, R.id.no_coupons_layout, "field 'noCouponsLayout'", LinearLayout.class);
    target.yesCouponsLayout = Utils.findRequiredViewAsType(source, R.id.yes_coupons_layout, "field 'yesCouponsLayout'", LinearLayout.class);
    View view;
    // The payment view is looked up once and used both as a field and as a click source, so the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.payment, "field 'payment' and method 'onViewClicked'");
    target.payment = Utils.castView(view, R.id.payment, "field 'payment'", Button.class);
    paymentView = view;
    // The debouncing listener drops further clicks that arrive before the next frame after an
    // accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.oilMass = Utils.findRequiredViewAsType(source, R.id.oil_mass, "field 'oilMass'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'paymentInfo'", TextView.class);
    // Bound only for its click, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.purchase_now, "method 'onViewClicked'");
    purchaseNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The six typed arrays come from the source view's context resources, as three pairs of
    // payment-mode titles and icons.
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
    AddOilPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.payRecyclerView = null;
    target.noCouponsLayout = null;
    target.yesCouponsLayout = null;
    target.payment = null;
    target.money = null;
    target.image = null;
    target.name = null;
    target.oilMass = null;
    target.title = null;
    target.paymentInfo = null;

    // Removing the listeners drops the anonymous handlers' references to the fragment.
    paymentView.setOnClickListener(null);
    paymentView = null;
    purchaseNowView.setOnClickListener(null);
    purchaseNowView = null;
  }
}
