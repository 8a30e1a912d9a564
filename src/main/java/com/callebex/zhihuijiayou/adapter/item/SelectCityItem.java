/*
 * Renders one lettered group of cities as a title plus a nested list of its cities. Each bind
 * builds a fresh LoadMoreAdapter over the group's cities, and SelectCitySubItem draws every entry.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.region.CityGroup;
import com.callebex.zhihuijiayou.region.HostCity;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class SelectCityItem extends BaseItemDelegate<CityGroup> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_select_city;
    }

    @Override
    public void bindData(CityGroup data, int position) {
        title.setText(data.key);

        // A new adapter is made on each bind, so a recycled row never keeps the cities of the
        // group it showed before.
        LoadMoreAdapter<HostCity> subAdapter = new LoadMoreAdapter<HostCity>(data.cities) {
            @Override
            protected ItemViewHolder.ItemDelegate<HostCity> getItemDelegate(int viewType) {
                return new SelectCitySubItem();
            }
        };
        // Load more is switched off because the group's whole city list is already held in memory.
        subAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // Nested scrolling is turned off so the outer list, not this inner one, handles the scroll
        // gesture.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(subAdapter);
    }
}
