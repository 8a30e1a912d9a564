/*
 * Connects MapDialogFragment's layout and resources to the fragment. The constructor assigns the
 * recycler view and the map_mode_titles typed array, and sends debounced cancel clicks to
 * onViewClicked. unbind nulls the view field, recycles the typed array, detaches the click
 * listener and may run only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MapDialogFragment_ViewBinding implements Unbinder {
    private MapDialogFragment target;

    /**
     * Kept so unbind can detach the cancel click listener.
     */
    private View cancelView;

    public MapDialogFragment_ViewBinding(final MapDialogFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The resources come from the bound view's context, so no separate context argument is
        // needed.
        Context context = source.getContext();
        // The typed array is read from resources at bind time and recycled in unbind.
        target.titles = context.getResources().obtainTypedArray(R.array.map_mode_titles);
    }

    @Override
    public void unbind() {
        MapDialogFragment target = this.target;
        // A repeated unbind throws rather than recycling the typed array twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titles.recycle();

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
