/*
 * Adds the check box on top of OilStationItem's bindings. The parent binds first, and unbind
 * clears the check box before passing the rest to the parent.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class EditOilStationItem_ViewBinding extends OilStationItem_ViewBinding {
    private EditOilStationItem target;

    public EditOilStationItem_ViewBinding(EditOilStationItem target, View source) {
        super(target, source);

        this.target = target;

        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EditOilStationItem target = this.target;
        // This class's own target guards against a double unbind before the parent's check runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check = null;

        super.unbind();
    }
}
