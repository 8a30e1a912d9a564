/*
 * ButterKnife-style binder for the order detail row: the constructor fills the five view fields by
 * id and loads the three strings from resources, and unbind clears the views once.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseOrderDetailsItem_ViewBinding implements Unbinder {
    private PurchaseOrderDetailsItem target;

    public PurchaseOrderDetailsItem_ViewBinding(PurchaseOrderDetailsItem target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the type differs.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.appointment = Utils.findRequiredViewAsType(source, R.id.appointment, "field 'appointment'",
                TextView.class);
        target.layoutAppointment = Utils.findRequiredViewAsType(source, R.id.layout_appointment, "field " +
                "'layoutAppointment'", LinearLayout.class);

        // hintCancel loaded here is the message shown in the cancel confirmation dialog.
        Resources res = source.getContext().getResources();
        target.moneyFormat = res.getString(R.string.format_order_money);
        target.paymentFailureFormat = res.getString(R.string.format_payment_failure);
        target.hintCancel = res.getString(R.string.hint_cancel);
    }

    @Override
    public void unbind() {
        PurchaseOrderDetailsItem target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.time = null;
        target.appointment = null;
        target.layoutAppointment = null;
    }
}
