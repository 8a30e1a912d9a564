/*
 * Binds AddInvoiceTitleFragment's list, radio group, save click and both label arrays from the
 * inflated view, and clears the views and the click listener on unbind.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddInvoiceTitleFragment_ViewBinding implements Unbinder {
  private AddInvoiceTitleFragment target;

  private View saveView;

  public AddInvoiceTitleFragment_ViewBinding(final AddInvoiceTitleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The save button calls onViewClicked through a debouncing listener, so taps in quick
    // succession trigger a single save.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both label arrays are obtained from the source view's context resources.
    target.companyTitles = res.obtainTypedArray(R.array.add_company_invoice_title_information_titles);
    target.personalTitles = res.obtainTypedArray(R.array.add_personal_invoice_title_information_titles);
  }

  @Override
  public void unbind() {
    AddInvoiceTitleFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.radioGroup = null;

    // Removing the listener drops the click handler that refers to target.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
