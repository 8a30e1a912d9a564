/*
 * Hosts the refuelling fragment with a title that starts empty and is set at run time through
 * setTitleText.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilFragment;

/**
 *
 * 加油
 *
 */
public class AddOilActivity extends BaseTitleActivity {

    /**
     * Does nothing while the inherited titleView is null, so a title set before the view exists is
     * dropped rather than kept for later.
     */
    public void setTitleText(String title) {
        if (titleView != null) titleView.setText(title);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public Fragment createFragment() {
        return AddOilFragment.newInstance();
    }
}
