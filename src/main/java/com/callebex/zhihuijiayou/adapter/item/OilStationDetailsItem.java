/*
 * Fills one fuel-price row on the station details list with the product name, the area price in
 * the national price format, and the goods price.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.shop.model.GoodsPrice;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

/**
 * 加油站详情条目
 */

public class OilStationDetailsItem extends BaseItemDelegate<GoodsPrice> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.national_price)
    TextView nationalPrice;
    @BindView(R.id.preferential_price)
    TextView preferentialPrice;

    @BindString(R.string.format_national_price)
    String nationalPriceFormat;
    @BindString(R.string.format_preferential_price)
    String preferentialPriceFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_oil_station_details;
    }

    @Override
    public void bindData(GoodsPrice data, int position) {
        title.setText(data.goodsName);
        nationalPrice.setText(String.format(nationalPriceFormat, data.areaPrice));
        // Only the preferential price goes through Html.fromHtml, so markup in its format resource
        // is rendered as styling, while the national price text is shown as plain text.
        preferentialPrice.setText(Html.fromHtml(String.format(preferentialPriceFormat, data.goodsPrice)));
    }
}
