/*
 * Binds ImproveVehicleFragment's six input and label fields to the views under the given root.
 * Clicks on belong and complete go to onViewClicked through debouncing listeners. Lookups are
 * required, so a layout missing any of these ids or using another view type fails when binding.
 * unbind clears every field and detaches both listeners, and a second call throws.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ImproveVehicleFragment_ViewBinding implements Unbinder {
  private ImproveVehicleFragment target;

  /**
   * Holds the belong and complete views so unbind can detach their listeners.
   */
  private View view2131296333;
  private View view2131296305;

  public ImproveVehicleFragment_ViewBinding(final ImproveVehicleFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", EditText.class);
    // belong is both a bound field and a click source, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.belong, "field 'belong' and method 'onViewClicked'");
    target.belong = Utils.castView(view, R.id.belong, "field 'belong'", TextView.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.license_plate, "field 'licensePlate'", EditText.class);
    target.engineNumber = Utils.findRequiredViewAsType(source, R.id.engine_number, "field 'engineNumber'", EditText.class);
    target.vehicleIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_identification_number, "field 'vehicleIdentificationNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImproveVehicleFragment target = this.target;
    // target is nulled right after, which makes this check reject repeated unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.idNumber = null;
    target.belong = null;
    target.licensePlate = null;
    target.engineNumber = null;
    target.vehicleIdentificationNumber = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
  }
}
