/*
 * Title-bar screen for changing the login password: getTitleText supplies the title from a string
 * resource, and createFragment returns a new ModifyPasswordFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.ModifyPasswordFragment;

/**
 * 声明：修改登录密码
 *
 */
public class ModifyPasswordActivity extends BaseTitleActivity{

    @Override
    protected String getTitleText() {
        return getString(R.string.modify_login_password);
    }

    @Override
    public Fragment createFragment() {
        return ModifyPasswordFragment.newInstance();
    }
}
