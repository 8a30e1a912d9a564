/*
 * Binds a MyCarInformationItem row. It fills the three TextView fields, sends edit clicks to
 * onViewClicked through a debouncing listener, and loads the engine number format string from the
 * row context's resources.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MyCarInformationItem_ViewBinding implements Unbinder {
  private MyCarInformationItem target;

  /**
   * Kept so unbind can remove the edit click listener; the item has no field for this view.
   */
  private View editView;

  public MyCarInformationItem_ViewBinding(final MyCarInformationItem target, View source) {
    this.target = target;

    View view;
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.license_plate, "field 'licensePlate'", TextView.class);
    target.engineNumber = Utils.findRequiredViewAsType(source, R.id.engine_number, "field 'engineNumber'", TextView.class);
    target.vehicleIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_identification_number, "field 'vehicleIdentificationNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();

    // The format string is read once here, and unbind does not clear it.
    target.engineNumberFormat = res.getString(R.string.format_engine_number);
  }

  @Override
  public void unbind() {
    MyCarInformationItem target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licensePlate = null;
    target.engineNumber = null;
    target.vehicleIdentificationNumber = null;

    // Detaching the listener releases the anonymous listener's hold on target.
    editView.setOnClickListener(null);
    editView = null;
  }
}
