/*
 * Hosts the mailing information form fragment and picks its title and menu from the
 * "mailing_manage" intent extra. Adding hides the menu, and any other value shows a delete entry.
 * The fragment is kept from createFragment so that the delete tap can reach its confirmDelete.
 */
package com.callebex.zhihuijiayou.ui.activity.mailing;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.mailing.AddMailingInformationFragment;

public class AddMailingInformationActivity extends BaseMenuActivity {

    /**
     * Set only in createFragment and null until then, which is why onMenuClick checks it.
     */
    private AddMailingInformationFragment fragment;

    @Override
    protected String getTitleText() {
        // 333 (also the default) means new mailing information is being added
        int type = getIntent().getIntExtra("mailing_manage", 333);
        // Any value other than 333 selects the edit title, so a missing extra always reads as
        // adding.
        return getString(333 == type ?
                R.string.add_mailing_information : R.string.edit_mailing_information);
    }

    @Override
    public Fragment createFragment() {
        fragment = AddMailingInformationFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getMenuText() {
        int type = getIntent().getIntExtra("mailing_manage", 333);

        // nothing to delete while adding, so the menu is hidden
        if (333 == type) {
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
            fragment.confirmDelete();
        }
    }

}
