/*
 * Fills the two BaseTitleActivity hooks for the refuelling order screen: the title comes from a
 * string resource, and the content is a new AddOilOrderFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilOrderFragment;

/**
 *
 * 加油（订单）
 *
 */
public class AddOilOrderActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.add_oil_order);
    }

    @Override
    public Fragment createFragment() {
        return AddOilOrderFragment.newInstance();
    }
}
