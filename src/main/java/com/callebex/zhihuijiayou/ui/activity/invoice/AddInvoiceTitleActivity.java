/*
 * Hosts the invoice title form fragment and picks its title and menu from the "template_manage"
 * intent extra. Adding hides the menu, and any other value shows a delete entry. The fragment is
 * kept from createFragment so that the delete tap can be forwarded to it.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.AddInvoiceTitleFragment;

public class AddInvoiceTitleActivity extends BaseMenuActivity {

    /**
     * Set only in createFragment and null until then, which is why onMenuClick checks it.
     */
    private AddInvoiceTitleFragment fragment;

    @Override
    protected String getTitleText() {
        // 111 (also the default) means a new title is being added
        int type = getIntent().getIntExtra("template_manage", 111);
        // Any value other than 111 selects the modify title, so a missing extra always reads as
        // adding.
        return getString(111 == type ?
                R.string.add_invoice_title_information : R.string.modify_invoice_title_information);
    }

    @Override
    public Fragment createFragment() {
        fragment = AddInvoiceTitleFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getMenuText() {
        int type = getIntent().getIntExtra("template_manage", 111);

        // nothing to delete while adding, so the menu is hidden
        if (111 == type) {
            // menuView belongs to the base class and may still be null when this runs, so it is
            // checked before it is hidden.
            if (menuView != null) {
                menuView.setVisibility(View.GONE);
            }
            return null;
        }
        return getString(R.string.delete);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    @Override
    protected void onMenuClick() {
        // A tap that comes before createFragment has run does nothing.
        if (fragment != null) {
            fragment.onDeleteClicked();
        }
    }

}
