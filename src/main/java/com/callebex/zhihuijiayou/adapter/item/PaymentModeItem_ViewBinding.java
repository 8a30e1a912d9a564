/*
 * Wires a PaymentModeItem to its row by looking up the title, logo and selection views by id; each
 * lookup throws if the view is missing or of another type. unbind clears those three references
 * and throws if called again.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PaymentModeItem_ViewBinding implements Unbinder {
    private PaymentModeItem target;

    public PaymentModeItem_ViewBinding(PaymentModeItem target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaymentModeItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.select = null;
    }
}
