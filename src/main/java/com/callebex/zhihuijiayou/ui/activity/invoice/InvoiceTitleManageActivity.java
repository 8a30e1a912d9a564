/*
 * Shows invoice title management: a titled activity whose content is a new
 * InvoiceTitleManageFragment, under the invoice_title_manage string.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceTitleManageFragment;

public class InvoiceTitleManageActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.invoice_title_manage);
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance, and no extras are passed to it here.
        return InvoiceTitleManageFragment.newInstance();
    }

}
