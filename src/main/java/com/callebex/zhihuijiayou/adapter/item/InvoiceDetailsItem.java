/*
 * Every row of one list shares the same InvoiceDetails, so building the rows comes down to
 * choosing which title ids to pass in.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.data.response.invoice.InvoiceDetails;

/**
 * One "title: value" row of an invoice; the row's string id picks the field of the details.
 */
public class InvoiceDetailsItem extends BaseItemDelegate<Integer> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    /**
     * Read on every bind; it must be non-null whenever one of the listed ids is bound.
     */
    private InvoiceDetails details;

    public InvoiceDetailsItem(InvoiceDetails details) {
        this.details = details;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_simple_text;
    }

    @Override
    public void bindData(Integer resId, int position) {
        title.setText(resId);
        // An id outside these cases leaves content as it was.
        switch (resId) {
            case R.string.invoice_title:
                content.setText(details.titleName);
                break;
            case R.string.taxpayer_identification_number:
                content.setText(details.taxpayerNumber);
                break;
            case R.string.unit_address:
                content.setText(details.unitAddress);
                break;
            case R.string.phone_number:
                content.setText(details.phone);
                break;
            case R.string.deposit_bank:
                content.setText(details.openingBank);
                break;
            case R.string.invoice_amount:
                // The amount is shown as received, with no money format applied here.
                content.setText(details.amount);
                break;
        }
    }
}
