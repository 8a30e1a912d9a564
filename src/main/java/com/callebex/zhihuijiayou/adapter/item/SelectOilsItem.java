/*
 * Shows one fuel type name and marks it selected when its list position equals the
 * "select_oils_position" extra on the topmost activity's intent, which defaults to 0.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.shop.model.GoodsPrice;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class SelectOilsItem extends BaseItemDelegate<GoodsPrice> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_select_oils;
    }

    @Override
    public void bindData(final GoodsPrice data, int position) {
        title.setText(data.goodsName);

        // The selection is read again from the top activity on each bind, so it follows that
        // intent's current value; with no extra the first row is the one marked.
        int selectedPosition = ActivityStack.getInstance().getTopActivity().getIntent().getIntExtra("select_oils_position", 0);
        title.setSelected(position == selectedPosition);
    }
}
