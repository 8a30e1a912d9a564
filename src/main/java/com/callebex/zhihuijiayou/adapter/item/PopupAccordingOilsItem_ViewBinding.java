/*
 * Binds a PopupAccordingOilsItem to its row: the constructor finds the title TextView and reads
 * the "all" string from the view's resources into the item, and unbind clears the title and the
 * item reference.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PopupAccordingOilsItem_ViewBinding implements Unbinder {
    private PopupAccordingOilsItem target;

    public PopupAccordingOilsItem_ViewBinding(PopupAccordingOilsItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The string field is left set by unbind; only the view reference is nulled.
        target.all = source.getContext().getResources().getString(R.string.all);
    }

    @Override
    public void unbind() {
        PopupAccordingOilsItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
