/*
 * Fills the two BaseTitleActivity hooks for resetting a password: the title comes from a string
 * resource, and the content is a new ResetPasswordFragment each time one is requested.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.ResetPasswordFragment;

/**
 *
 * 重设密码
 *
 */
public class ResetPasswordActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.reset_password);
    }

    @Override
    public Fragment createFragment() {
        return ResetPasswordFragment.newInstance();
    }
}
