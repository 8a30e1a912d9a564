package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.CollectingOilStationFragment;

import java.util.ArrayList;

/**
 * A favourite station row: an OilStationItem with a check box. Ticking adds the station to, or
 * removes it from, the selection list the fragment keeps on its activity's intent
 * ("select_oil_station_list").
 */
public class EditOilStationItem extends OilStationItem {

    @BindView(R.id.check)
    CheckBox check;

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
        super.bindData(data, position);
        // The selection is kept in the activity's intent extras rather than in this item, so
        // recycling and rebinding a row does not lose it.
        final ArrayList<GasStation> selected = fragment.getActivity().getIntent()
                .getParcelableArrayListExtra("select_oil_station_list");
        check.setChecked(selected.contains(data));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the station was not in the list, so one tap toggles it
                // in or out. Both contains and remove rely on GasStation.equals.
                if (!selected.remove(data)) {
                    selected.add(data);
                }
                // The box is re-set from the list, so it always shows membership.
                check.setChecked(selected.contains(data));
            }
        });
    }
}
