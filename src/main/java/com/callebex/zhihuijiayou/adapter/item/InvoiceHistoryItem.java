/*
 * Fills an invoice history row and makes a tap open InvoiceDetailsActivity for that application.
 * Status text and colour go through setStatus, which resolves colours against holder's context.
 * The launch goes through the fragment, so the fragment receives the result for request code 108.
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
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.network.response.invoice.InvoiceHistory;
import com.callebex.zhihuijiayou.ui.activity.invoice.InvoiceDetailsActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceHistoryFragment;

/**
 * One invoice application: when it was made, the title, the amount and its status
 * (0 cancelled by user, 1 pending approval, 2 invoiced, 3 rejected); a tap opens its details.
 */
public class InvoiceHistoryItem extends BaseItemDelegate<InvoiceHistory> {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.status)
    TextView status;
    @BindString(R.string.format_order_money)
    String moneyFormat;

    /**
     * Used only to start the details screen, so that the result returns to this fragment.
     */
    private InvoiceHistoryFragment fragment;

    public InvoiceHistoryItem(InvoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_invoice_history;
    }

    @Override
    public void bindData(final InvoiceHistory history, int position) {
        time.setText(history.applyTime);
        name.setText(history.titleName);
        // Html.fromHtml lets the money format carry markup. The amount is inserted before parsing,
        // so any markup inside amount is parsed as well.
        money.setText(Html.fromHtml(String.format(moneyFormat, history.amount)));
        // A status outside 0 to 3 leaves the status text and colour as they were.
        switch (history.status) {
            case 0:
                setStatus(R.string.user_cancelled, R.color.gray_9);
                break;
            case 1:
                setStatus(R.string.pending_approval, R.color.text_red);
                break;
            case 2:
                setStatus(R.string.has_make_out_an_invoice, R.color.text_green);
                break;
            case 3:
                setStatus(R.string.non_approval, R.color.gray_9);
                break;
        }
        // A new listener is set on every bind and captures this history, so a recycled row opens
        // the record it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), InvoiceDetailsActivity.class);
                intent.putExtra("invoice_id", history.id);
                // Started from the fragment rather than the activity, so code 108 comes back to
                // the fragment's onActivityResult.
                fragment.startActivityForResult(intent, 108);
            }
        });
    }

    /**
     * Shared by the status branches: sets the text and resolves the colour resource against the
     * row's context.
     */
    private void setStatus(int textRes, int colorRes) {
        status.setText(textRes);
        status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), colorRes));
    }
}
