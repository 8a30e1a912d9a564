/*
 * Fills one coupon row with its name, formatted code, face value and validity, and adds a coloured
 * status label when the delegate was built for refunds. isRefund is fixed per delegate, so one
 * instance either labels every row it binds or none of them.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util2.TextFormatter;

/**
 * 采购订单详情中的电子加油券; in the refund view each coupon shows its refund status.
 */
public class ElectronicCouponItem extends BaseItemDelegate<ElectronicCoupon> {

    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.status)
    TextView status;

    @BindString(R.string.format_order_money)
    String moneyFormat;
    @BindString(R.string.format_electronic_coupon_time)
    String timeFormat;

    private boolean isRefund;

    public ElectronicCouponItem(boolean isRefund) {
        this.isRefund = isRefund;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_electronic_coupon;
    }

    @Override
    public void bindData(ElectronicCoupon data, int position) {
        coupon.setText(data.couponName);
        num.setText(TextFormatter.formatCouponNumber(data.code));
        // String.format prints a null parValue as the text "null" when the format takes it with
        // %s.
        money.setText(String.format(moneyFormat, data.parValue));
        time.setText(String.format(timeFormat, data.validTime));

        // Hidden on every bind first, so a recycled row does not keep the label of the coupon it
        // showed before.
        status.setVisibility(View.GONE);
        // Rows in a non-refund list stop here with the label hidden.
        if (!isRefund) return;
        // 4 退款中, 5 已退款, 6 退款失败
        switch (String.valueOf(data.status)) {
            // String.valueOf turns a null status into "null", which falls through to default and
            // leaves the label hidden.
            case "4":
                status.setVisibility(View.VISIBLE);
                status.setTextColor(ContextCompat.getColor(status.getContext(), R.color.text_red));
                status.setText(R.string.refunding);
                break;
            case "5":
                status.setVisibility(View.VISIBLE);
                // Refunded is grey, while refunding and failure share the red colour.
                status.setTextColor(ContextCompat.getColor(status.getContext(), R.color.gray_9));
                status.setText(R.string.refunded);
                break;
            case "6":
                status.setVisibility(View.VISIBLE);
                status.setTextColor(ContextCompat.getColor(status.getContext(), R.color.text_red));
                status.setText(R.string.refund_failure);
                break;
            default:
                break;
        }
    }
}
