/*
 * Renders one row of the refueling order list and opens that order's detail screen when tapped.
 * The status label comes from the refund status when the order carries a wrongRefund, and from the
 * order's own status otherwise, each status with its own text color. The remaining labels are
 * OrderInfo fields passed through format strings.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderDetailsActivity;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilOrderDetailsFragment;

public class AddOilOrderItem extends BaseItemDelegate<OrderInfo> {
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.name)
    TextView name;

    @BindString(R.string.format_order_num)
    String orderNumFormat;

    @BindString(R.string.format_add_oil_order_oils)
    String oilsFormat;

    @BindString(R.string.format_add_oil_order_money)
    String moneyFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_purchase_order;
    }

    @Override
    public void bindData(final OrderInfo orderInfo, int position) {
        // Refund state wins: with a wrongRefund present, the order status is ignored. For example,
        // order status 2 with refund status 1 shows refunded in gray_9, not payment success.
        if (orderInfo.wrongRefund != null) {
            // A refund status outside 0 to 2 leaves the label's text and color unchanged, so a
            // recycled row keeps its previous status.
            switch (orderInfo.wrongRefund.status) {
                case 0:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red));
                    status.setText(R.string.refunding);
                    break;
                case 1:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                    status.setText(R.string.refunded);
                    break;
                case 2:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red));
                    status.setText(R.string.refund_failure);
                    break;
            }
        } else {
            // Order status 2 is the only case in green. Values outside 0 to 3 leave the label
            // untouched, as in the refund branch.
            switch (orderInfo.status) {
                case 0:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                    status.setText(R.string.canceled);
                    break;
                case 1:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red));
                    status.setText(R.string.pending_payment);
                    break;
                case 2:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_green));
                    status.setText(R.string.payment_success);
                    break;
                case 3:
                    status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                    status.setText(R.string.payment_failure);
                    break;
            }
        }

        time.setText(orderInfo.createTime);
        num.setText(String.format(orderNumFormat, orderInfo.orderNo));
        // The money text is parsed as HTML, so markup in moneyFormat shows styled around orderSum.
        money.setText(Html.fromHtml(String.format(moneyFormat, orderInfo.orderSum)));
        // oilsFormat takes two arguments in order: oilsName, then oilsMass.
        info.setText(String.format(oilsFormat, orderInfo.oilsName, orderInfo.oilsMass));
        name.setText(orderInfo.shopName);

        // Each bind sets a new listener on the whole row, replacing the old one, so a recycled row
        // opens the order it now shows. orderInfo is final so the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the ordinary details type and the order's infoId.
                Intent intent = new Intent(v.getContext(), AddOilOrderDetailsActivity.class);
                intent.putExtra("refueling_order_details_type", AddOilOrderDetailsFragment.DETAILS_TYPE_ORDINARY);
                intent.putExtra("refueling_order_id", orderInfo.infoId);
                v.getContext().startActivity(intent);
            }
        });
    }
}
