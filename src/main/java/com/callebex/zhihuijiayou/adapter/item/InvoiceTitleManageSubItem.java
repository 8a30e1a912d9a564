/*
 * Shows one label/value line of an invoice-title template. The bound item is the label's string
 * resource id, and the value is the template field that the switch picks for that id. A tap works
 * like a tap on the parent row: in template_manage mode 113 it returns the template as the result
 * of the top activity, and finishes that activity through ActivityStack.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;

public class InvoiceTitleManageSubItem extends BaseItemDelegate<Integer> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    private InvoiceTemplate invoiceTemplate;

    public InvoiceTitleManageSubItem(InvoiceTemplate invoiceTemplate) {
        this.invoiceTemplate = invoiceTemplate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_invoice_title_manage_sub;
    }

    @Override
    public void bindData(Integer titleRes, int position) {
        // The Integer unboxes to an int, so setText treats it as a string resource id, not as
        // text.
        title.setText(titleRes);

        // The switch compares the same resource ids that make up the parent's label array. A label
        // with no case leaves content as it is.
        switch (titleRes) {
            case R.string.bank_account_colon:
                content.setText(invoiceTemplate.bankAccount);
                break;
            case R.string.deposit_bank_colon:
                content.setText(invoiceTemplate.openingBank);
                break;
            case R.string.phone_number_colon:
                content.setText(invoiceTemplate.phone);
                break;
            case R.string.taxpayer_identification_number_colon:
                content.setText(invoiceTemplate.taxpayerNumber);
                break;
            case R.string.unit_address_colon:
                content.setText(invoiceTemplate.address);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This delegate holds no fragment, so it uses the activity on top of ActivityStack
                // as the screen that returns the result.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                int type = activity.getIntent().getIntExtra("template_manage", 0);

                if (113 == type) {
                    Intent intent = new Intent();
                    intent.putExtra("template_info", invoiceTemplate);
                    activity.setResult(Activity.RESULT_OK, intent);
                    ActivityStack.getInstance().finishActivity(activity);
                }
            }
        });
    }
}
