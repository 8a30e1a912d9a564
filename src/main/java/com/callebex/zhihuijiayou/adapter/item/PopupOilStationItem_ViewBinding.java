/*
 * Binds a PopupOilStationItem to its row: the constructor finds the required title TextView and
 * stores it on the item, and unbind nulls it and the item reference, throwing
 * IllegalStateException when already cleared.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PopupOilStationItem_ViewBinding implements Unbinder {
    private PopupOilStationItem target;

    public PopupOilStationItem_ViewBinding(PopupOilStationItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupOilStationItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
