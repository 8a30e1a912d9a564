/*
 * Binds an InvoiceTitleManageFragment: its recyclerView field, and a click on the add view passed
 * to onViewClicked. unbind may run only once; it clears the field and detaches the add listener.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceTitleManageFragment_ViewBinding implements Unbinder {
    private InvoiceTitleManageFragment target;

    private View viewAdd;

    public InvoiceTitleManageFragment_ViewBinding(final InvoiceTitleManageFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The add view has no field, so this reference is kept only so that unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because onViewClicked takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceTitleManageFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
