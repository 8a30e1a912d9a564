/*
 * Binds SelectCitySubItem's single title TextView from the row view and clears it on unbind. A
 * second unbind call throws IllegalStateException.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class SelectCitySubItem_ViewBinding implements Unbinder {
    private SelectCitySubItem target;

    public SelectCitySubItem_ViewBinding(SelectCitySubItem target, View source) {
        this.target = target;

        // If the layout has no TextView with this id, this throws at once and names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCitySubItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
