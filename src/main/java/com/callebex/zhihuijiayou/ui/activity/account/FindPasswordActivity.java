/*
 * Fills the two BaseTitleActivity hooks for password recovery: the title comes from a string
 * resource, and the content is a new FindPasswordFragment each time one is requested.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.FindPasswordFragment;

/**
 *
 * 找回密码
 *
 */
public class FindPasswordActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.find_password);
    }

    @Override
    public Fragment createFragment() {
        return FindPasswordFragment.newInstance();
    }
}
