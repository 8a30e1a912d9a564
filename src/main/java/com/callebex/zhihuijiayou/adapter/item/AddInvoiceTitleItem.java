/*
 * Renders one row of the add-invoice-title form, where the bound Integer is a string resource that
 * both labels the row and picks which InvoiceParams field it edits. The constructor reads that
 * InvoiceParams from the "template_params" extra of the top activity's intent. bindData fills the
 * EditText from the chosen field and installs a watcher that writes each edit back, trimmed, into
 * the same field.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;

public class AddInvoiceTitleItem extends BaseItemDelegate<Integer> {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.content) EditText content;

    private InvoiceParams templateParams;
    private TextWatcher watcher;

    /**
     * Needs ActivityStack to have a top activity carrying a "template_params" extra at
     * construction; bindData dereferences templateParams for every known title.
     */
    public AddInvoiceTitleItem() {
        templateParams = ActivityStack.getInstance().getTopActivity()
                .getIntent().getParcelableExtra("template_params");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_add_invoice_title;
    }

    @Override
    public void bindData(final Integer titleRes, int position) {
        title.setText(titleRes);
        // The watcher of an earlier bind is removed first, so setting this row's text below cannot
        // write into the field that row showed before.
        content.removeTextChangedListener(watcher);
        // The title resource picks which field the row shows; only the invoice title and taxpayer
        // number get the star marker, the others clear it.
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Unknown title resources fall to default, which leaves the previous hint and text in
        // place.
        switch (titleRes) {
            case R.string.invoice_title:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.star, 0);
                content.setHint(R.string.hint_invoice_title);
                // setText runs while no watcher is attached, so loading the saved value writes
                // nothing back; a null field shows as empty.
                content.setText(templateParams.titleName);
                break;
            case R.string.taxpayer_identification_number:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.star, 0);
                content.setHint(R.string.hint_taxpayer_identification_number);
                content.setText(templateParams.taxpayerNumber);
                break;
            case R.string.unit_address:
                content.setHint(R.string.hint_unit_address);
                content.setText(templateParams.address);
                break;
            case R.string.phone_number:
                content.setHint(R.string.hint_phone_number);
                content.setText(templateParams.phone);
                break;
            case R.string.deposit_bank:
                content.setHint(R.string.hint_deposit_bank);
                content.setText(templateParams.openingBank);
                break;
            case R.string.bank_account:
                content.setHint(R.string.hint_bank_account);
                content.setText(templateParams.bankAccount);
                break;
            default:break;
        }

        // One watcher per bind, kept so that the next bind removes it.
        content.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // titleRes is the final parameter captured at bind time, so this watcher keeps
                // writing the field of the row's current title until the next bind removes it.
                switch (titleRes) {
                    case R.string.invoice_title:
                        // Stored trimmed, so leading or trailing spaces stay visible in the
                        // EditText but never reach templateParams.
                        templateParams.titleName = s.toString().trim();
                        break;
                    case R.string.taxpayer_identification_number:
                        templateParams.taxpayerNumber = s.toString().trim();
                        break;
                    case R.string.unit_address:
                        templateParams.address = s.toString().trim();
                        break;
                    case R.string.phone_number:
                        templateParams.phone = s.toString().trim();
                        break;
                    case R.string.deposit_bank:
                        templateParams.openingBank = s.toString().trim();
                        break;
                    case R.string.bank_account:
                        templateParams.bankAccount = s.toString().trim();
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
