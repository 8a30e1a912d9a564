/*
 * Looks up, in a row view, every view that InvoiceIssuingItem names by id and assigns each one to
 * the item's matching field. It then loads the item's three format strings from that view's
 * resources. Each lookup is required: a layout missing one of the ids fails while binding, and the
 * error message names the field. unbind() clears only the view fields and leaves the strings.
 * After the first call the target is null, so any later call throws.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceIssuingItem_ViewBinding implements Unbinder {
    private InvoiceIssuingItem target;

    public InvoiceIssuingItem_ViewBinding(InvoiceIssuingItem target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, so an id bound to a different widget type
        // fails here rather than at first use.
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'dateLayout'", RelativeLayout.class);

        // The strings are read through the row view's context, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.orderNumFormat = res.getString(R.string.format_order_num);
        target.oilsFormat = res.getString(R.string.format_add_oil_order_oils);
        target.moneyFormat = res.getString(R.string.format_order_money);
    }

    @Override
    public void unbind() {
        // The target is read into a local and then nulled, so the guard catches a second unbind.
        InvoiceIssuingItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The format strings stay set because they hold no reference to a view.
        target.select = null;
        target.date = null;
        target.time = null;
        target.num = null;
        target.money = null;
        target.info = null;
        target.hint = null;
        target.name = null;
        target.dateLayout = null;
    }
}
