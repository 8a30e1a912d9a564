/*
 * Attaches an OilStationDetailsItem to its row. The constructor finds the three TextViews by id
 * and loads both price format strings from the row's resources, and unbind clears the view
 * references. The item's bindData needs these fields set first.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationDetailsItem_ViewBinding implements Unbinder {
    private OilStationDetailsItem target;

    public OilStationDetailsItem_ViewBinding(OilStationDetailsItem target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field's name
        // in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.nationalPrice = Utils.findRequiredViewAsType(source, R.id.national_price, "field 'nationalPrice'", TextView.class);
        target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.nationalPriceFormat = res.getString(R.string.format_national_price);
        target.preferentialPriceFormat = res.getString(R.string.format_preferential_price);
    }

    @Override
    public void unbind() {
        OilStationDetailsItem target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The two format strings are left in place; only views are cleared.
        target.title = null;
        target.nationalPrice = null;
        target.preferentialPrice = null;
    }
}
