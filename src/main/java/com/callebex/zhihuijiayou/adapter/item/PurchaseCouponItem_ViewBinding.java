/*
 * Binds a PurchaseCouponItem to its row view: the constructor finds the eleven required views by
 * id and assigns them to the item's fields, then reads the time, money and discount format strings
 * from the view's resources. unbind clears the views and the item reference, and a second call
 * throws IllegalStateException.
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

public class PurchaseCouponItem_ViewBinding implements Unbinder {
    private PurchaseCouponItem target;

    public PurchaseCouponItem_ViewBinding(PurchaseCouponItem target, View source) {
        this.target = target;

        // The package badge is looked up under R.id.img_package but stored in the field named img;
        // the quoted field name appears in the error raised when a view is missing or of another
        // type.
        target.img = Utils.findRequiredViewAsType(source, R.id.img_package, "field 'img'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
        target.serviceRegulations = Utils.findRequiredViewAsType(source, R.id.service_regulations, "field 'serviceRegulations'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", TextView.class);
        target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);

        // The three format strings are read once from the row's context, so bindData reuses them
        // on every bind.
        Resources res = source.getContext().getResources();

        target.timeFormat = res.getString(R.string.format_electronic_coupon_time);
        target.moneyFormat = res.getString(R.string.format_electronic_coupon_money);
        target.discountFormat = res.getString(R.string.format_electronic_coupon_discount);
    }

    @Override
    public void unbind() {
        PurchaseCouponItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are released; the format strings stay set.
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
