/*
 * Shows the paper invoice screen: a titled activity whose content is a new
 * IssuePaperInvoiceFragment, under the issue_paper_invoice string.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.IssuePaperInvoiceFragment;

public class IssuePaperInvoiceActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.issue_paper_invoice);
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance, and no extras are passed to it here.
        return IssuePaperInvoiceFragment.newInstance();
    }

}
