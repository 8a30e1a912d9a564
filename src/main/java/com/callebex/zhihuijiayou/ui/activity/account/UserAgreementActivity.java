/*
 * Shows the user agreement by handing the fragment an address rather than content, with the title
 * taken from a string resource.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.UserAgreementFragment;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

/**
 *
 * 用户协议
 *
 */
public class UserAgreementActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.user_agreement);
    }

    @Override
    public Fragment createFragment() {
        // The address is built by ServerConfig from the relative path "user/protocol", so it
        // follows whatever API base ServerConfig uses.
        return UserAgreementFragment.newInstance(ServerConfig.getApiUrlFor("user/protocol"));
    }
}
