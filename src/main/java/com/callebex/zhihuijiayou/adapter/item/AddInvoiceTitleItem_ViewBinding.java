/*
 * Links an AddInvoiceTitleItem to its row view: the constructor finds the title TextView and the
 * content EditText by id and assigns them to the item's fields. unbind clears them and throws
 * IllegalStateException when called a second time.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddInvoiceTitleItem_ViewBinding implements Unbinder {
    private AddInvoiceTitleItem target;

    public AddInvoiceTitleItem_ViewBinding(AddInvoiceTitleItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    }

    @Override
    public void unbind() {
        AddInvoiceTitleItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails the check above.
        this.target = null;

        target.title = null;
        target.content = null;
    }
}
