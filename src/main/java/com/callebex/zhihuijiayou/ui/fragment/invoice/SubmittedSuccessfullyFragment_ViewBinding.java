/*
 * Binds the confirmation fragment's single time TextView and clears it again on unbind.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class SubmittedSuccessfullyFragment_ViewBinding implements Unbinder {
    private SubmittedSuccessfullyFragment target;

    public SubmittedSuccessfullyFragment_ViewBinding(SubmittedSuccessfullyFragment target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        SubmittedSuccessfullyFragment target = this.target;
        // A second unbind throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
    }
}
