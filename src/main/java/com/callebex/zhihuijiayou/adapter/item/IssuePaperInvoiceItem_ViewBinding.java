/*
 * Connects an IssuePaperInvoiceItem to its inflated row. The constructor looks up the title, money
 * and content views by id and loads the money format string, and unbind later drops the view
 * references.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class IssuePaperInvoiceItem_ViewBinding implements Unbinder {
  private IssuePaperInvoiceItem target;

  public IssuePaperInvoiceItem_ViewBinding(IssuePaperInvoiceItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // The format text is read once at bind time from the row context's resources, and unbind
    // leaves it in place.
    target.moneyFormat = res.getString(R.string.format_issue_paper_invoice_money);
  }

  @Override
  public void unbind() {
    IssuePaperInvoiceItem target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.money = null;
    target.content = null;
  }
}
