/*
 * Binds one purchase order to a list row and opens its detail screen on tap. The constructor's
 * refund flag picks which status table bindData applies, so one class serves both the refund list
 * and the purchase list. bindData fills the TextViews from the Order, using format strings that
 * PurchaseOrderItem_ViewBinding injects along with the views. The click listener carries the same
 * refund flag to PurchaseOrderDetailsActivity.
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
import com.callebex.zhihuijiayou.api.response.purchase.Order;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.activity.purchase.PurchaseOrderDetailsActivity;

public class PurchaseOrderItem extends BaseItemDelegate<Order> {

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
    @BindView(R.id.appointment)
    TextView appointment;

    @BindString(R.string.format_order_num)
    String orderNumFormat;
    @BindString(R.string.format_purchase_order_quantity)
    String quantityFormat;
    @BindString(R.string.format_purchase_order_money)
    String moneyFormat;

    /**
     * Fixed for the life of the delegate; it chooses the status labels and colours in bindData and
     * is passed on as the "is_refund" extra.
     */
    private boolean refund;

    public PurchaseOrderItem(boolean refund) {
        this.refund = refund;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_purchase_order;
    }

    @Override
    public void bindData(final Order order, int position) {
        // Refund rows: 0 is shown red as refunding, 1 grey as refunded, 2 red as a refund failure;
        // any other value leaves the status view as it was.
        if (refund) {
            switch (order.status) {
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
            // Purchase rows use other codes: 0 grey canceled, 1 red pending payment, 2 green
            // success, 3 grey payment failure; for example status 2 shows the payment_success text
            // in text_green.
            switch (order.status) {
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
        time.setText(order.time);
        num.setText(String.format(orderNumFormat, order.orderNum));
        // The money format is passed through Html.fromHtml, so any markup in that string resource
        // is rendered as styled text, not shown literally.
        money.setText(Html.fromHtml(String.format(moneyFormat, order.amount)));
        // The quantity format takes two arguments in order, quantity then unit price.
        info.setText(String.format(quantityFormat, order.quantity, order.unitPrice));
        name.setText(order.name);
        // Only the value 1 shows the appointment tag; every other value hides it and frees its
        // layout space.
        appointment.setVisibility(order.appointment == 1 ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind, so a reused row view always opens the order it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PurchaseOrderDetailsActivity.class);
                intent.putExtra("purchase_order_id", order.id);
                intent.putExtra("is_refund", refund);
                v.getContext().startActivity(intent);
            }
        });
    }
}
