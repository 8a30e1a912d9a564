/*
 * Hosts the invoice issuing fragment under a title with one menu entry. Tapping that entry opens
 * the invoice title management screen on top of this one.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.InvoiceIssuingFragment;

public class InvoiceIssuingActivity extends BaseMenuActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.invoice_issuing);
    }

    @Override
    public Fragment createFragment() {
        return InvoiceIssuingFragment.newInstance();
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.invoice_title_manage);
    }

    @Override
    protected int getMenuColor() {
        // Uses the title text colour, not the blue used by the delete and personal-center menus.
        return ContextCompat.getColor(this, R.color.titleTextColor);
    }

    @Override
    protected void onMenuClick() {
        // No extras are passed, and this activity stays on the back stack under the management
        // screen.
        startActivity(new Intent(this, InvoiceTitleManageActivity.class));
    }

}
