/*
 * Title-bar screen for identity information: getTitleText supplies the title from a string
 * resource, and createFragment returns a new IdentityInformationFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.IdentityInformationFragment;

/**
 * 声明：身份信息
 *
 */
public class IdentityInformationActivity extends BaseTitleActivity{

    @Override
    protected String getTitleText() {
        return getString(R.string.identity_information);
    }

    @Override
    public Fragment createFragment() {
        return IdentityInformationFragment.newInstance();
    }
}
