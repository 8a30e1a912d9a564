/*
 * Shows one service-regulation string as a single text row in an expanded coupon's inner list,
 * where MyElectronicCouponItem's inner adapter supplies it as the delegate.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

/**
 * 我的电子券子条目
 */

public class MyElectronicCouponSubItem extends BaseItemDelegate<String> {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_my_electronic_coupon_sub;
    }

    @Override
    public void bindData(String s, int position) {
        title.setText(s);
    }
}
