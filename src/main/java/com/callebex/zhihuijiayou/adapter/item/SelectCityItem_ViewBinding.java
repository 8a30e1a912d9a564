/*
 * Wires SelectCityItem's title TextView and nested RecyclerView to views in the inflated row.
 * unbind clears both fields and throws if it is called again.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class SelectCityItem_ViewBinding implements Unbinder {
    private SelectCityItem target;

    public SelectCityItem_ViewBinding(SelectCityItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The view with this id must be a RecyclerView; any other type makes the binding fail
        // straight away.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectCityItem target = this.target;
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
    }
}
