/*
 * Finds the title TextView in the sub-row layout and stores it on the MyElectronicCouponSubItem,
 * so its bindData can write to it. unbind clears that reference and throws if it is called again.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MyElectronicCouponSubItem_ViewBinding implements Unbinder {
    private MyElectronicCouponSubItem target;

    public MyElectronicCouponSubItem_ViewBinding(MyElectronicCouponSubItem target, View source) {
        this.target = target;

        // The lookup throws if the layout has no TextView with id title.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        MyElectronicCouponSubItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
