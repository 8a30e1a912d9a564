/*
 * Shows invoice history: a titled activity whose content is a new InvoiceHistoryFragment, under
 * the invoice_history string.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceHistoryFragment;

public class InvoiceHistoryActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.invoice_history);
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance, and no extras are passed to it here.
        return InvoiceHistoryFragment.newInstance();
    }

}
