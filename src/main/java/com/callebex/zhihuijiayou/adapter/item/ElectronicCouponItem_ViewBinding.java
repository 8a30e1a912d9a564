/*
 * Wires five views and two format strings into an ElectronicCouponItem once its row is inflated;
 * unbind nulls the views and detaches. A lookup throws if the layout lacks an id or the view type
 * differs. A second unbind throws because target is already null.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ElectronicCouponItem_ViewBinding implements Unbinder {
    private ElectronicCouponItem target;

    public ElectronicCouponItem_ViewBinding(ElectronicCouponItem target, View source) {
        this.target = target;

        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);

        // The formats are loaded here once, so bindData can apply String.format to them without
        // reading resources again.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.moneyFormat = res.getString(R.string.format_order_money);
        target.timeFormat = res.getString(R.string.format_electronic_coupon_time);
    }

    @Override
    public void unbind() {
        ElectronicCouponItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coupon = null;
        target.num = null;
        target.money = null;
        target.time = null;
        // moneyFormat and timeFormat are left as they are; only the views are released.
        target.status = null;
    }
}
