/*
 * Draws one payment option row from an IntPair. Its first value is the label's string resource id
 * and its second is the left-hand icon resource. The label id also decides whether the brand logo
 * shows. The selection marker depends on the topmost activity's select_pay_mode extra compared
 * with this row's position.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util.ActivityStack;

/**
 * 支付方式条目
 */

public class PaymentModeItem extends BaseItemDelegate<IntPair> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.select)
    ImageView select;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_payment_mode;
    }

    @Override
    public void bindData(final IntPair data, final int position) {
        title.setText(data.first);
        title.setCompoundDrawablesWithIntrinsicBounds(data.second, 0, 0, 0);

        // The extra logo image is visible only for Huawei, Samsung and UnionPay, hidden for the rest.
        switch (data.first) {
            case R.string.huawei_pay://华为支付
            case R.string.samsung_pay://三星支付
            case R.string.union_pay://银联支付
                image.setVisibility(View.VISIBLE);
                break;
            default:
                image.setVisibility(View.GONE);
                break;
        }

        // The selection is read from whichever activity ActivityStack reports as top, not from the
        // row's own context.
        Activity activity = ActivityStack.getInstance().getTopActivity();

        // If the extra is absent it defaults to -1, which hides the marker on every row.
        int selectPayMode = activity.getIntent().getIntExtra("select_pay_mode", -1);
        if (selectPayMode == -1) {
            select.setVisibility(View.GONE);
        } else {
            select.setVisibility(View.VISIBLE);

            // Rows match by position. With select_pay_mode 2, the third row gets
            // administration_not_float and every other row gets administration_not, so the stored
            // index must follow the order of the options.
            if (selectPayMode == position) {
                select.setImageResource(R.mipmap.administration_not_float);
            } else {
                select.setImageResource(R.mipmap.administration_not);
            }
        }
    }
}
