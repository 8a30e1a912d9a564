/*
 * Binds the refresh layout and recycler view of ManageMailingInformationFragment from its inflated
 * view, and routes taps on the add button to onViewClicked. unbind clears these references so they
 * are not kept after the view is gone.
 */
package com.callebex.zhihuijiayou.ui.fragment.mailing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManageMailingInformationFragment_ViewBinding implements Unbinder {
    private ManageMailingInformationFragment target;

    private View viewAdd;

    /**
     * Required lookups throw if an id is missing from the layout or the view has the wrong type,
     * so a layout change fails here rather than later.
     */
    public ManageMailingInformationFragment_ViewBinding(final ManageMailingInformationFragment target, View source) {
        this.target = target;

        View view;
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
        // Keeps the add button so unbind can remove its listener.
        viewAdd = view;
        // The debouncing listener filters out rapid repeat taps that would open the add screen
        // more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ManageMailingInformationFragment target = this.target;
        // A second unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.recyclerView = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
