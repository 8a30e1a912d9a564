/*
 * Connects a MyElectronicCouponItem to its inflated row view. The constructor finds each view by
 * id and copies three format strings from resources into the item's fields, and unbind drops the
 * view references. It must run before bindData, which uses these fields unchecked. The target
 * field acts as the bound flag: the constructor sets it and the first unbind clears it.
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

public class MyElectronicCouponItem_ViewBinding implements Unbinder {
    private MyElectronicCouponItem target;

    public MyElectronicCouponItem_ViewBinding(MyElectronicCouponItem target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type. Removing or retyping one of these views therefore fails when
        // the binding is created.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
        target.serviceRegulations = Utils.findRequiredViewAsType(source, R.id.service_regulations, "field 'serviceRegulations'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // This lookup has no type check because the field is a plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");

        // The strings are resolved through the row's own context, so they follow its locale and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.quantityFormat = res.getString(R.string.format_my_electronic_coupon_quantity);
        target.moneyFormat = res.getString(R.string.format_electronic_coupon_money);
        target.discountFormat = res.getString(R.string.format_electronic_coupon_discount);
    }

    @Override
    public void unbind() {
        MyElectronicCouponItem target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the format strings stay on the item.
        target.icon = null;
        target.quantity = null;
        target.money = null;
        target.coupon = null;
        target.status = null;
        target.discount = null;
        target.serviceRegulations = null;
        target.recyclerView = null;
        target.view = null;
    }
}
