/*
 * Shows one refuelling order as a selectable row in the invoice-issuing list, with orders grouped
 * under month headers. The order can be picked only when its receipt is "1" and it either has no
 * wrongRefund or that refund's status is 2. Other orders get a hint and a disabled icon. Every row
 * reads and changes selectedOrders, which comes from the host activity's intent. A tap on a
 * pickable row toggles the order in that list, redraws every row and then calls
 * fragment.updateSummary(). A month header is shown only when the row's month differs from the row
 * above it, so rows of one month share a header only when they sit next to each other in the
 * adapter's list.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.order.model.OrderInfo;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceIssuingFragment;
import com.callebex.zhihuijiayou.util2.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class InvoiceIssuingItem extends BaseItemDelegate<OrderInfo> {
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_date)
    RelativeLayout dateLayout;

    @BindString(R.string.format_order_num)
    String orderNumFormat;
    @BindString(R.string.format_add_oil_order_oils)
    String oilsFormat;
    @BindString(R.string.format_order_money)
    String moneyFormat;

    private InvoiceIssuingFragment fragment;
    private ArrayList<OrderInfo> selectedOrders;
    /**
     * The pattern keeps only the year and month, so two createTime values from the same calendar
     * month give the same header text. That text is what gets compared with the previous row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");

    public InvoiceIssuingItem(InvoiceIssuingFragment fragment) {
        this.fragment = fragment;
        // The list named by the intent extra "select_refueling_order_list". Selection state lives
        // only here. contains, add and remove match orders with OrderInfo.equals, so an equal
        // order fetched again still counts as selected.
        selectedOrders = fragment.getActivity().getIntent().getParcelableArrayListExtra("select_refueling_order_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_invoice_issuing;
    }

    @Override
    public void bindData(final OrderInfo order, int position) {
        String monthStr = DateUtil.format(DateUtil.parse(order.createTime), dateFormat);
        date.setText(monthStr);

        // Position 0 always shows its header. Any other row reparses the previous item's
        // createTime and hides the header when both format to the same month. For example, two
        // orders from the same month at positions 3 and 4 show a header only above position 3.
        if (position == 0 || !monthStr.equals(DateUtil.format(DateUtil.parse(adapter.getItems().get(position - 1).createTime), dateFormat))) {
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        time.setText(order.createTime);
        num.setText(String.format(orderNumFormat, order.orderNo));
        // The money format is passed through Html.fromHtml, so any markup in that string resource
        // styles the amount.
        money.setText(Html.fromHtml(String.format(moneyFormat, order.countOnlineSum)));
        info.setText(String.format(oilsFormat, order.oilsName, order.oilsMass));
        name.setText(order.shopName);

        // No wrongRefund means an ordinary order: it is selectable exactly when receipt is "1".
        if (order.wrongRefund == null) {
            if (!"1".equals(order.receipt)) {
                hint.setVisibility(View.VISIBLE);
                hint.setText(R.string.hint_oil_station_not_invoice_issuing);
                select.setImageResource(R.mipmap.not_float_3);
            } else {
                hint.setVisibility(View.GONE);
                // The icon reflects membership in selectedOrders, so it changes only after a
                // rebind such as the notifyDataSetChanged in the click handler.
                if (!selectedOrders.contains(order)) {
                    select.setImageResource(R.mipmap.administration_not);
                } else {
                    select.setImageResource(R.mipmap.administration_not_float);
                }
            }
        } else {
            // Status 2 is handled exactly like an order with no wrongRefund.
            if (2 == order.wrongRefund.status) {
                if (!"1".equals(order.receipt)) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(R.string.hint_oil_station_not_invoice_issuing);
                    select.setImageResource(R.mipmap.not_float_3);
                } else {
                    hint.setVisibility(View.GONE);
                    if (!selectedOrders.contains(order)) {
                        select.setImageResource(R.mipmap.administration_not);
                    } else {
                        select.setImageResource(R.mipmap.administration_not_float);
                    }
                }
            } else {
                hint.setVisibility(View.VISIBLE);

                // Status 0 and status 1 each pick their own hint text, and either way the row
                // shows the disabled icon.
                if (order.wrongRefund.status == 0) {
                    hint.setText(R.string.hint_refunding_not_invoice_issuing);
                } else if (1 == order.wrongRefund.status) {
                    hint.setText(R.string.hint_refunded_not_invoice_issuing);
                }

                select.setImageResource(R.mipmap.not_float_3);
            }
        }

        // A new listener is set on each bind so it captures the order bound now, not the one a
        // recycled view held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非误充
                if (order.wrongRefund == null) {
                    // These checks mirror the display rules above, so only rows showing a
                    // selection icon react to taps. Other taps still redraw and refresh the
                    // summary.
                    if ("1".equals(order.receipt)) {
                        if (!selectedOrders.contains(order)) {
                            selectedOrders.add(order);
                        } else {
                            selectedOrders.remove(order);
                        }
                    }
                } else {
                    if (2 == order.wrongRefund.status) {
                        // 是否开票
                        if ("1".equals(order.receipt)) {
                            if (!selectedOrders.contains(order)) {
                                selectedOrders.add(order);
                            } else {
                                selectedOrders.remove(order);
                            }
                        }
                    }
                }

                // The whole list is redrawn because the selection icon of this row depends on the
                // shared list.
                adapter.notifyDataSetChanged();
                fragment.updateSummary();
            }
        });
    }
}
