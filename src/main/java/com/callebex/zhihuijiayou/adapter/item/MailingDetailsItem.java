/*
 * Shows one labelled line of an invoice's mailing details per row. Each row's data is a string
 * resource id that is both the title text and the key that picks which InvoiceDetails field fills
 * the content view.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.data.response.invoice.InvoiceDetails;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;

public class MailingDetailsItem extends BaseItemDelegate<Integer> {
   @BindView(R.id.title)
   TextView title;
   @BindView(R.id.content)
   TextView content;

   private InvoiceDetails mailingDetails;

   public MailingDetailsItem(InvoiceDetails mailingDetails) {
      // A null argument becomes an empty InvoiceDetails, so bindData can read its fields without a
      // null check.
      this.mailingDetails = mailingDetails == null ? new InvoiceDetails() : mailingDetails;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.rv_item_simple_text;
   }

   @Override
   public void bindData(Integer resId, int i) {
      title.setText(resId);
      // Any id other than the three handled leaves content with whatever text it already held.
      switch (resId) {
         case R.string.address:
            content.setText(mailingDetails.address);
            break;

         case R.string.contact_number:
            content.setText(mailingDetails.contactNumber);
            break;

         case R.string.recipients:
            content.setText(mailingDetails.recipients);
            break;
      }
   }
}
