/*
 * Binds a PopupOilStationDetailsItem to its row by finding the title TextView into the item's
 * field; unbind clears that field and the item reference and throws IllegalStateException if
 * called twice.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PopupOilStationDetailsItem_ViewBinding implements Unbinder {
    private PopupOilStationDetailsItem target;

    public PopupOilStationDetailsItem_ViewBinding(PopupOilStationDetailsItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupOilStationDetailsItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
