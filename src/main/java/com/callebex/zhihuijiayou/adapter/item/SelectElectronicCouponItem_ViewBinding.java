/*
 * Attaches SelectElectronicCouponItem's six views from the inflated row and reads the money and
 * time format strings from resources once. unbind clears the view fields and may run only once per
 * binding.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class SelectElectronicCouponItem_ViewBinding implements Unbinder {
    private SelectElectronicCouponItem target;

    public SelectElectronicCouponItem_ViewBinding(SelectElectronicCouponItem target, View source) {
        this.target = target;

        // Each lookup checks both the id and the view type, so a layout with a missing or
        // different view fails here, not later in bindData.
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.serviceRegulations = Utils.findRequiredViewAsType(source, R.id.service_regulations, "field 'serviceRegulations'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // The format strings come from the row's context, so they match its current locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.moneyFormat = res.getString(R.string.format_electronic_coupon_money);
        target.timeFormat = res.getString(R.string.format_electronic_coupon_time);
    }

    @Override
    public void unbind() {
        SelectElectronicCouponItem target = this.target;
        // Setting target to null before clearing makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The two format string fields are left as they are; only view references are cleared.
        target.select = null;
        target.time = null;
        target.money = null;
        target.coupon = null;
        target.serviceRegulations = null;
        target.recyclerView = null;
    }
}
