/*
 * Fills the two BaseTitleActivity hooks for the login screen: the title comes from a string
 * resource, and the content is a new LoginFragment each time one is requested.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.LoginFragment;

/**
 *
 * 登录
 *
 */
public class LoginActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.user_login);
    }

    @Override
    public Fragment createFragment() {
        return LoginFragment.newInstance();
    }
}
