/*
 * Connects AddVehicleInformationFragment's fields and click handler to its inflated views. The
 * constructor looks up the province text view and the three input fields, throwing if a required
 * view is missing or has the wrong type. It sends debounced clicks on both the province view and
 * the complete button to onViewClicked, which tells them apart by view id. The two clickable views
 * are kept in fields so that unbind can remove their listeners. unbind also nulls the target's
 * fields and throws IllegalStateException if it is called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddVehicleInformationFragment_ViewBinding implements Unbinder {
  private AddVehicleInformationFragment target;

  private View viewBelong;

  private View viewComplete;

  public AddVehicleInformationFragment_ViewBinding(final AddVehicleInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // The province view is both a bound field and a click target, so one lookup serves both.
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.belong, "field 'belong' and method 'onViewClicked'");
    target.belong = Utils.castView(view, R.id.belong, "field 'belong'", TextView.class);
    viewBelong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.license_plate, "field 'licensePlate'", EditText.class);
    target.engineNumber = Utils.findRequiredViewAsType(source, R.id.engine_number, "field 'engineNumber'", EditText.class);
    target.vehicleIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_identification_number, "field 'vehicleIdentificationNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddVehicleInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.belong = null;
    target.licensePlate = null;
    target.engineNumber = null;
    target.vehicleIdentificationNumber = null;

    viewBelong.setOnClickListener(null);
    viewBelong = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
