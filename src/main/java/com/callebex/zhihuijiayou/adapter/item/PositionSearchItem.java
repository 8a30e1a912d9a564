/*
 * Renders one AMap search tip with its name, address and straight-line distance from the location
 * passed in. bindData measures the distance in metres with AMapUtils.calculateLineDistance and
 * formats it with the kilometre string above 1000 m and the meter string otherwise; tips without a
 * point show no distance.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class PositionSearchItem extends BaseItemDelegate<Tip> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.distance)
    TextView distance;
    @BindString(R.string.format_kilometre)
    String kilometreFormat;
    @BindString(R.string.format_meter)
    String meterFormat;

    private LatLng location;

    public PositionSearchItem(LatLng location) {
        this.location = location;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_position_search;
    }

    @Override
    public void bindData(final Tip item, final int position) {
        name.setText(item.getName());
        address.setText(item.getAddress());

        if (item.getPoint() != null) {
            float lineDistance = AMapUtils.calculateLineDistance(
                    new LatLng(item.getPoint().getLatitude(), item.getPoint().getLongitude()),
                    location);

            // For example 1500 m goes through the kilometre format as 1.5, while exactly 1000 m
            // still uses the meter format.
            if (lineDistance > 1000) {
                distance.setText(String.format(kilometreFormat, lineDistance / 1000.0));
            } else {
                distance.setText(String.format(meterFormat, lineDistance));
            }
        } else {
            // Clearing the text keeps a recycled row from showing the previous tip's distance.
            distance.setText(null);
        }
    }
}
