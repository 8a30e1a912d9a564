/*
 * Binds InvoiceDetailsFragment's time view, both lists and all three label arrays from the
 * inflated view, and clears the view fields on unbind.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceDetailsFragment_ViewBinding implements Unbinder {
  private InvoiceDetailsFragment target;

  public InvoiceDetailsFragment_ViewBinding(InvoiceDetailsFragment target, View source) {
    this.target = target;

    // Each view is required; if the layout lacks one, binding throws with a message naming the
    // field.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.invoiceRv = Utils.findRequiredViewAsType(source, R.id.rv_invoice_information, "field 'invoiceRv'", RecyclerView.class);
    target.deliveredRv = Utils.findRequiredViewAsType(source, R.id.rv_delivered_information, "field 'deliveredRv'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // All three arrays are obtained from the source view's context resources.
    target.personalInvoiceTitles = res.obtainTypedArray(R.array.invoice_details_personal_invoice_titles);
    target.companyInvoiceTitles = res.obtainTypedArray(R.array.invoice_details_company_invoice_titles);
    target.deliveredTitles = res.obtainTypedArray(R.array.invoice_details_delivered_titles);
  }

  @Override
  public void unbind() {
    InvoiceDetailsFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.invoiceRv = null;
    target.deliveredRv = null;
  }
}
