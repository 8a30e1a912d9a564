package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class EditOilStationItem_ViewBinding implements Unbinder {
    private EditOilStationItem target;

    public EditOilStationItem_ViewBinding(EditOilStationItem target, View source) {
        this.target = target;

        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.kilometreFormat = res.getString(R.string.format_kilometre);
        target.meterFormat = res.getString(R.string.format_meter);
        target.highestDiscountFormat = res.getString(R.string.format_oil_station_highest_discount);
    }

    @Override
    public void unbind() {
        EditOilStationItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check = null;
        target.image = null;
        target.name = null;
        target.address = null;
        target.distance = null;
        target.discount = null;
    }
}
