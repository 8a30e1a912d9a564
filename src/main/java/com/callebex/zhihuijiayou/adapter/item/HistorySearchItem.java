package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

/**
 * One keyword of the station search history; the activity handles the click.
 */
public class HistorySearchItem extends BaseItemDelegate<String> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_popup_oil_station;
    }

    @Override
    public void bindData(String item, int position) {
        // The keyword is shown unchanged. This row sets no click listener of its own.
        title.setText(item);
    }
}
