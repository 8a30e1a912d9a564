/*
 * Title-bar screen for personal information: getTitleText supplies the title from a string
 * resource, and createFragment returns a new PersonalInformationFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.PersonalInformationFragment;

/**
 * 声明：个人信息
 *
 */
public class PersonalInformationActivity extends BaseTitleActivity{

    @Override
    protected String getTitleText() {
        return getString(R.string.personal_information);
    }

    @Override
    public Fragment createFragment() {
        return PersonalInformationFragment.newInstance();
    }
}
