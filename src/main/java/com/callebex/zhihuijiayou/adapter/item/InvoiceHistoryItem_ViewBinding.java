/*
 * Fills InvoiceHistoryItem's four text views and its money format from the inflated row; unbind
 * releases the views. A lookup throws if an id is missing or its view is not a TextView. Unbind
 * can succeed only once.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceHistoryItem_ViewBinding implements Unbinder {
    private InvoiceHistoryItem target;

    public InvoiceHistoryItem_ViewBinding(InvoiceHistoryItem target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);

        // The money format is read here, once, before bindData uses it with String.format and
        // Html.fromHtml.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.moneyFormat = res.getString(R.string.format_order_money);
    }

    @Override
    public void unbind() {
        InvoiceHistoryItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a second unbind throws.
        this.target = null;

        // moneyFormat is not cleared; only the views are released.
        target.time = null;
        target.name = null;
        target.money = null;
        target.status = null;
    }
}
