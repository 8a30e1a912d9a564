/*
 * Connects NearbyOilStationFragment's layout to the fragment. The constructor assigns the recycler
 * view and refresh layout, and sends debounced clicks on the filter and destination views to the
 * same onViewClicked, which tells them apart by view id. The map view is not bound here. unbind
 * nulls both fields, detaches both click listeners and may run only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyOilStationFragment_ViewBinding implements Unbinder {
    private NearbyOilStationFragment target;

    /**
     * Both clickable views are kept so unbind can remove the listeners it installed.
     */
    private View filterView;
    private View destinationView;

    public NearbyOilStationFragment_ViewBinding(final NearbyOilStationFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.filter, "method 'onViewClicked'");
        filterView = view;
        // Each listener passes its view, which onViewClicked switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.destination, "method 'onViewClicked'");
        destinationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NearbyOilStationFragment target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;

        // Removing the listeners stops clicks reaching a fragment whose views have been cleared.
        filterView.setOnClickListener(null);
        filterView = null;
        destinationView.setOnClickListener(null);
        destinationView = null;
    }
}
