/*
 * Wires a ManageMailingInformationItem row. It fills the four TextView fields and routes clicks on
 * the default-address, edit and delete views to the item's onClick. It keeps those three views so
 * unbind can remove their listeners and drop every reference.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ManageMailingInformationItem_ViewBinding implements Unbinder {
  private ManageMailingInformationItem target;

  /**
   * Held only so unbind can detach the click listener; the same view is also stored in
   * target.defaultAddress.
   */
  private View defaultAddressView;

  private View editView;

  private View deleteView;

  public ManageMailingInformationItem_ViewBinding(final ManageMailingInformationItem target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.default_address, "field 'defaultAddress' and method 'onClick'");
    target.defaultAddress = Utils.castView(view, R.id.default_address, "field 'defaultAddress'", TextView.class);
    defaultAddressView = view;
    // DebouncingOnClickListener filters taps that arrive in quick succession, so one double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Edit and delete have no field on the item; their views are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManageMailingInformationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.address = null;
    target.defaultAddress = null;

    // Removing the listeners stops the views from keeping the item reachable through the anonymous
    // listeners that call target.onClick.
    defaultAddressView.setOnClickListener(null);
    defaultAddressView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
