/*
 * Shows one city name in the nested city list. A tap sends a local broadcast with action
 * "action.city.info" carrying the HostCity under "city_info", so whatever screen registered for
 * that action can react without holding a reference to this row.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class SelectCitySubItem extends BaseItemDelegate<HostCity> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_select_city_sub;
    }

    @Override
    public void bindData(final HostCity data, int position) {
        title.setText(data.cityName);

        // The listener captures this bind's data, so it is set again on each bind to match the
        // reused row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action.city.info");
                intent.putExtra("city_info", data);
                // LocalBroadcastManager delivers only inside this app process, to receivers
                // registered with it for the same action.
                LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
            }
        });
    }
}
