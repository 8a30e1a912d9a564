/*
 * Assigns InvoiceDetailsItem's title and content views from the inflated row and nulls them on
 * unbind. Either lookup throws if its id is missing or the view is not a TextView.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceDetailsItem_ViewBinding implements Unbinder {
    private InvoiceDetailsItem target;

    public InvoiceDetailsItem_ViewBinding(InvoiceDetailsItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        InvoiceDetailsItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes a repeated unbind throw.
        this.target = null;

        target.title = null;
        target.content = null;
    }
}
