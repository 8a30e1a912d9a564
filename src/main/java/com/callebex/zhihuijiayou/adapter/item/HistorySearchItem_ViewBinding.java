/*
 * Sets HistorySearchItem's single title view from the inflated row and clears it on unbind. A
 * missing or wrongly typed title view makes the constructor throw.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class HistorySearchItem_ViewBinding implements Unbinder {
    private HistorySearchItem target;

    public HistorySearchItem_ViewBinding(HistorySearchItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        HistorySearchItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on, calling unbind again throws.
        this.target = null;

        target.title = null;
    }
}
