/*
 * Renders one gas station in a list row with distance, name, address and highest-discount text.
 * Tapping the row opens the station details screen with the whole station object attached.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.activity.oilstation.OilStationDetailsActivity;

/**
 * 加油站条目
 */

public class OilStationItem extends BaseItemDelegate<GasStation> {

    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.discount)
    TextView discount;

    @BindString(R.string.format_kilometre)
    String kilometreFormat;
    @BindString(R.string.format_meter)
    String meterFormat;
    @BindString(R.string.format_oil_station_highest_discount)
    String highestDiscountFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_oil_station;
    }

    @Override
    public void bindData(GasStation data, int position) {
        // Only distances above 1000 switch to kilometres. For example, 2350 becomes 2.35 for
        // kilometreFormat, while exactly 1000 goes to meterFormat unchanged. Dividing by 1000.0
        // keeps the fraction.
        if (data.distance > 1000) {
            distance.setText(String.format(kilometreFormat, data.distance / 1000.0));
        } else {
            distance.setText(String.format(meterFormat, data.distance));
        }

        name.setText(data.name);

        address.setText(data.address);

        discount.setText(String.format(highestDiscountFormat, data.favorablePrice));

        // The listener is replaced on every bind, so a recycled row opens its current station.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到加油站详情界面
                Intent intent = new Intent(view.getContext(), OilStationDetailsActivity.class);
                //加油站信息
                intent.putExtra("oil_station_info", data);
                // The full GasStation travels under the extra key oil_station_info, so it has to
                // fit one of putExtra's object overloads, such as Parcelable or Serializable.
                view.getContext().startActivity(intent);
            }
        });
    }
}
