/*
 * Shows one field of the paper-invoice form. The bound item is the label's string resource id,
 * which picks the hint and the field of params.invoice to show and to write back. params is the
 * request parcelled under "apply_invoice_params" in the host activity's intent. Invoice title and
 * taxpayer number are marked with a star. The invoice amount is shown read-only through the money
 * format, and every other label is an editable text field. Each bind resets the shared widgets,
 * fills them for the label and then attaches a watcher that writes the trimmed text back into
 * params.invoice on every change.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceRequest;
import com.callebex.zhihuijiayou.ui.fragment.invoice.IssuePaperInvoiceFragment;

public class IssuePaperInvoiceItem extends BaseItemDelegate<Integer> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.money)
    TextView money;
    @BindString(R.string.format_issue_paper_invoice_money)
    String moneyFormat;

    /**
     * Every row reads and writes this request object, so edits made in one row persist when the
     * row scrolls away and is rebound.
     */
    private InvoiceRequest params;
    /**
     * The last attached watcher. removeTextChangedListener tolerates null, so the first bind is
     * fine.
     */
    private TextWatcher watcher;

    public IssuePaperInvoiceItem(IssuePaperInvoiceFragment fragment) {
        this.params = fragment.getActivity().getIntent().getParcelableExtra("apply_invoice_params");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_issue_paper_invoice;
    }

    @Override
    public void bindData(final Integer labelRes, int position) {
        title.setText(labelRes);
        // A rebound row first drops the watcher, star and amount view of the label it showed before.
        content.removeTextChangedListener(watcher);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        content.setVisibility(View.VISIBLE);
        money.setVisibility(View.GONE);

        // The fields are filled before the new watcher is attached, so setText here does not write
        // the shown value back into params.
        switch (labelRes) {
            case R.string.invoice_title:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.star, 0);
                content.setHint(R.string.hint_invoice_title);
                content.setText(params.invoice.titleName);
                break;
            case R.string.invoice_amount:
                content.setVisibility(View.GONE);
                money.setVisibility(View.VISIBLE);
                // The amount passes through Html.fromHtml, so markup in the format resource styles
                // it.
                money.setText(Html.fromHtml(String.format(moneyFormat, params.invoice.amount)));
                break;
            case R.string.taxpayer_identification_number:
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.star, 0);
                content.setHint(R.string.hint_taxpayer_identification_number);
                content.setText(params.invoice.taxpayerNumber);
                break;
            case R.string.unit_address:
                content.setHint(R.string.hint_unit_address);
                content.setText(params.invoice.address);
                break;
            case R.string.phone_number:
                content.setHint(R.string.hint_phone_number);
                content.setText(params.invoice.phone);
                break;
            case R.string.deposit_bank:
                content.setHint(R.string.hint_deposit_bank);
                content.setText(params.invoice.openingBank);
                break;
            case R.string.bank_account:
                content.setHint(R.string.hint_bank_account);
                content.setText(params.invoice.bankAccount);
                break;
            case R.string.remark:
                content.setHint(R.string.hint_remark);
                content.setText(params.invoice.remark);
                break;
        }

        // One watcher per bind, kept so that the next bind removes it.
        content.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // labelRes is captured per bind. The amount label has no case because its EditText
                // is hidden and never edited.
                switch (labelRes) {
                    case R.string.invoice_title:
                        // The trimmed value is stored while the field still shows what was typed,
                        // so leading and trailing spaces never reach params.
                        params.invoice.titleName = s.toString().trim();
                        break;
                    case R.string.taxpayer_identification_number:
                        params.invoice.taxpayerNumber = s.toString().trim();
                        break;
                    case R.string.unit_address:
                        params.invoice.address = s.toString().trim();
                        break;
                    case R.string.phone_number:
                        params.invoice.phone = s.toString().trim();
                        break;
                    case R.string.deposit_bank:
                        params.invoice.openingBank = s.toString().trim();
                        break;
                    case R.string.bank_account:
                        params.invoice.bankAccount = s.toString().trim();
                        break;
                    case R.string.remark:
                        params.invoice.remark = s.toString().trim();
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
