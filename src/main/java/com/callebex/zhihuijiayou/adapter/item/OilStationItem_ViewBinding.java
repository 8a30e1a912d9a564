/*
 * Binds an OilStationItem to its row view. The constructor finds five views by id and reads the
 * kilometre, meter and highest-discount formats from the row's resources, and unbind releases the
 * view references. Both steps depend on target: the constructor sets it and unbind clears it.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationItem_ViewBinding implements Unbinder {
    private OilStationItem target;

    public OilStationItem_ViewBinding(OilStationItem target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the layout lacks the id or the view's class
        // does not match.
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);

        // Resources come from the row view's own context, so the formats follow its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.kilometreFormat = res.getString(R.string.format_kilometre);
        target.meterFormat = res.getString(R.string.format_meter);
        target.highestDiscountFormat = res.getString(R.string.format_oil_station_highest_discount);
    }

    @Override
    public void unbind() {
        OilStationItem target = this.target;
        // A repeated unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views are nulled; the three format strings remain on the item.
        target.distance = null;
        target.image = null;
        target.name = null;
        target.address = null;
        target.discount = null;
    }
}
