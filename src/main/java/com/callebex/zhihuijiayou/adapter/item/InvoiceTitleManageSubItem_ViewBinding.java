/*
 * Finds the title and content views in a detail row and assigns them to InvoiceTitleManageSubItem.
 * Both lookups are required and type-checked. unbind() clears both fields and throws if it is
 * called a second time.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceTitleManageSubItem_ViewBinding implements Unbinder {
    private InvoiceTitleManageSubItem target;

    public InvoiceTitleManageSubItem_ViewBinding(InvoiceTitleManageSubItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        InvoiceTitleManageSubItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.content = null;
    }
}
