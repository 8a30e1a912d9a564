/*
 * Connects PaymentSuccessFragment to its inflated layout. The constructor looks up the seven views
 * the fragment reads and stores them in its fields, then gives three buttons click listeners that
 * all forward to onViewClicked with the clicked view. unbind reverses all of this, so the
 * constructor must run first and unbind may run only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PaymentSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private PaymentSuccessFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View paymentSuccessView;

  private View makeAnAppointmentView;

  private View detailsView;

  public PaymentSuccessFragment_ViewBinding(final PaymentSuccessFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the layout lacks a view
    // with that id or it has another type.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTime'", TextView.class);
    target.appointmentNumber = Utils.findRequiredViewAsType(source, R.id.appointment_number, "field 'appointmentNumber'", TextView.class);
    target.appointmentLayout = Utils.findRequiredViewAsType(source, R.id.layout_appointment, "field 'appointmentLayout'", LinearLayout.class);
    target.appointmentSuccessNumber = Utils.findRequiredViewAsType(source, R.id.appointment_success_number, "field 'appointmentSuccessNumber'", TextView.class);
    target.appointmentSuccessLayout = Utils.findRequiredViewAsType(source, R.id.layout_appointment_success, "field 'appointmentSuccessLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_success, "method 'onViewClicked'");
    paymentSuccessView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap triggers onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through so onViewClicked can tell the three buttons apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_an_appointment, "method 'onViewClicked'");
    makeAnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "method 'onViewClicked'");
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessFragment target = this.target;
    // A second call to unbind fails here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null so they no longer point into the released layout.
    target.money = null;
    target.orderNum = null;
    target.transactionTime = null;
    target.appointmentNumber = null;
    target.appointmentLayout = null;
    target.appointmentSuccessNumber = null;
    target.appointmentSuccessLayout = null;

    // Removing the listeners stops the buttons from calling back into the fragment after
    // unbinding.
    paymentSuccessView.setOnClickListener(null);
    paymentSuccessView = null;
    makeAnAppointmentView.setOnClickListener(null);
    makeAnAppointmentView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
