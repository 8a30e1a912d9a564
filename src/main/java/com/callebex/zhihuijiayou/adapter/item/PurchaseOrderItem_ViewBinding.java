/*
 * Connects a PurchaseOrderItem to its row layout for ButterKnife. The constructor looks up each
 * annotated TextView in the inflated row and reads the three format strings once from resources.
 * unbind clears the view fields and may run only once per binding.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseOrderItem_ViewBinding implements Unbinder {
    private PurchaseOrderItem target;

    public PurchaseOrderItem_ViewBinding(PurchaseOrderItem target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the layout lacks the id or the view is not a
        // TextView, and it names the field in the error message.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.appointment = Utils.findRequiredViewAsType(source, R.id.appointment, "field 'appointment'", TextView.class);

        // The strings are resolved from the row's own context, so they follow that context's
        // locale and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.orderNumFormat = res.getString(R.string.format_order_num);
        target.quantityFormat = res.getString(R.string.format_purchase_order_quantity);
        target.moneyFormat = res.getString(R.string.format_purchase_order_money);
    }

    @Override
    public void unbind() {
        PurchaseOrderItem target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the format string fields keep their values.
        target.time = null;
        target.num = null;
        target.money = null;
        target.info = null;
        target.status = null;
        target.name = null;
        target.appointment = null;
    }
}
