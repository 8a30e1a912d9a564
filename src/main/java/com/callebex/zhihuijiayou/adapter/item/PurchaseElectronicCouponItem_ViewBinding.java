/*
 * ButterKnife-style binder for the coupon row: the constructor fills each view field of the item
 * by id from the row's view and loads the three format strings from resources, and unbind releases
 * the views once. It must run before bindData, which reads these fields.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PurchaseElectronicCouponItem_ViewBinding implements Unbinder {
    private PurchaseElectronicCouponItem target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, so a layout change
     * surfaces here instead of as a null field later.
     */
    public PurchaseElectronicCouponItem_ViewBinding(PurchaseElectronicCouponItem target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img_package, "field 'img'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
        target.serviceRegulations = Utils.findRequiredViewAsType(source, R.id.service_regulations, "field " +
                "'serviceRegulations'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", TextView.class);
        target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);

        // Format strings come from the row view's context, so they follow its current locale and
        // configuration.
        Resources res = source.getContext().getResources();
        target.timeFormat = res.getString(R.string.format_electronic_coupon_time);
        target.moneyFormat = res.getString(R.string.format_electronic_coupon_money);
        target.discountFormat = res.getString(R.string.format_electronic_coupon_discount);
    }

    @Override
    public void unbind() {
        PurchaseElectronicCouponItem target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the format strings stay on the item.
        target.img = null;
        target.time = null;
        target.money = null;
        target.coupon = null;
        target.content = null;
        target.quantity = null;
        target.discount = null;
        target.serviceRegulations = null;
        target.recyclerView = null;
        target.reduce = null;
        target.plus = null;
    }
}
