/*
 * Title-bar screen for real-name authentication: getTitleText supplies the title from a string
 * resource, and createFragment returns a new RealNameAuthenticationFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.RealNameAuthenticationFragment;

/**
 * 声明：实名认证
 *
 */
public class RealNameAuthenticationActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.real_name_authentication);
    }

    @Override
    public Fragment createFragment() {
        return RealNameAuthenticationFragment.newInstance();
    }
}
