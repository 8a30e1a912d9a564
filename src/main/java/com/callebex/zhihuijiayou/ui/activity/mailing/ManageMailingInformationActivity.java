/*
 * Manages saved mailing information: a titled activity whose content is a new
 * ManageMailingInformationFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.mailing;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.mailing.ManageMailingInformationFragment;

public class ManageMailingInformationActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.manage_mailing_information);
    }

    @Override
    public Fragment createFragment() {
        // Each call creates a new fragment instance, and no extras are passed to it here.
        return ManageMailingInformationFragment.newInstance();
    }

}
