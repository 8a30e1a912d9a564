/*
 * Connects CollectingOilStationFragment's layout to the fragment. The constructor looks up the
 * recycler view and refresh layout by id, assigns them to the fragment's fields, and routes
 * debounced clicks on the delete view to onViewClicked. unbind nulls those fields, detaches the
 * click listener and may run only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectingOilStationFragment_ViewBinding implements Unbinder {
    private CollectingOilStationFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View deleteView;

    public CollectingOilStationFragment_ViewBinding(final CollectingOilStationFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // Binding fails if the layout has no view with id delete.
        view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CollectingOilStationFragment target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
