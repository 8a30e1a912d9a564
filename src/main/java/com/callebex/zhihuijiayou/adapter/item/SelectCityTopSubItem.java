/*
 * Shows one city in the top section with its own row layout but the same tap behaviour as
 * SelectCitySubItem. A tap broadcasts "action.city.info" locally with the HostCity under
 * "city_info", so one receiver handles both sources.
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

public class SelectCityTopSubItem extends BaseItemDelegate<HostCity> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_select_city_top_sub;
    }

    @Override
    public void bindData(final HostCity data, int position) {
        title.setText(data.cityName);

        // The listener is set on every bind, so a recycled row always sends the city it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("action.city.info");
                intent.putExtra("city_info", data);
                // The intent goes through LocalBroadcastManager, so only receivers registered with
                // it inside this process see it.
                LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
            }
        });
    }
}
