package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.activity.oilstation.OilStationDetailsActivity;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.CollectingOilStationFragment;

import java.util.ArrayList;

/**
 * A favourite station row with a check box. Ticking adds the station to, or removes it from, the
 * selection list the fragment keeps on its activity's intent ("select_oil_station_list"); tapping
 * the row opens the station.
 */
public class EditOilStationItem extends BaseItemDelegate<GasStation> {

    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.discount)
    TextView discount;

    @BindString(R.string.format_kilometre)
    String kilometreFormat;
    @BindString(R.string.format_meter)
    String meterFormat;
    @BindString(R.string.format_oil_station_highest_discount)
    String highestDiscountFormat;

    private CollectingOilStationFragment fragment;

    public EditOilStationItem(CollectingOilStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_edit_oil_station;
    }

    @Override
    public void bindData(final GasStation data, int position) {
        if (data.distance > 1000) {
            distance.setText(String.format(kilometreFormat, data.distance / 1000.0));
        } else {
            distance.setText(String.format(meterFormat, data.distance));
        }
        name.setText(data.name);
        address.setText(data.address);
        discount.setText(String.format(highestDiscountFormat, data.favorablePrice));

        final ArrayList<GasStation> selected = fragment.getActivity().getIntent()
                .getParcelableArrayListExtra("select_oil_station_list");
        check.setChecked(selected.contains(data));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(data)) {
                    selected.add(data);
                }
                check.setChecked(selected.contains(data));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), OilStationDetailsActivity.class);
                intent.putExtra("oil_station_info", data);
                view.getContext().startActivity(intent);
            }
        });
    }
}
