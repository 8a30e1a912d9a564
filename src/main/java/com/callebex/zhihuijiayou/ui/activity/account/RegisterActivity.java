/*
 * Fills the two BaseTitleActivity hooks for registration: the title comes from a string resource,
 * and the content is a new RegisterFragment each time one is requested.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.RegisterFragment;

/**
 *
 * 注册
 *
 */
public class RegisterActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.user_register);
    }

    @Override
    public Fragment createFragment() {
        return RegisterFragment.newInstance();
    }
}
