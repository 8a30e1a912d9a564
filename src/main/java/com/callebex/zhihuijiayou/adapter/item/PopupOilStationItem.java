/*
 * Renders one sort option in the station popup and checks it against the sort type given to the
 * constructor: the shortest-distance row is checked when the type is "0", the lowest-price row
 * when it is "1".
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class PopupOilStationItem extends BaseItemDelegate<Integer> {

    @BindView(R.id.title)
    TextView title;

    private String sortType;

    public PopupOilStationItem(String sortType) {
        this.sortType = sortType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_popup_oil_station;
    }

    @Override
    public void bindData(final Integer item, final int position) {
        title.setText(item);

        // Ids other than these two only get their title; their drawables are left as the reused
        // row had them.
        switch (item) {
            case R.string.the_shortest_distance:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        "0".equals(sortType) ? R.mipmap.check : 0, 0);
                break;
            case R.string.the_lowest_price:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        "1".equals(sortType) ? R.mipmap.check : 0, 0);
                break;
        }
    }
}
