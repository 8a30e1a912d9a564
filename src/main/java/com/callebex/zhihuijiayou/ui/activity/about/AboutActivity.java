/*
 * Fills the two BaseTitleActivity hooks for the about screen: the title comes from a string
 * resource, and the content is a new AboutFragment each time one is requested.
 */
package com.callebex.zhihuijiayou.ui.activity.about;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.about.AboutFragment;

/**
 *
 * 关于我们
 *
 */
public class AboutActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.about_zhjy);
    }

    @Override
    public Fragment createFragment() {
        return AboutFragment.newInstance();
    }
}
