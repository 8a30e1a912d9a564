/*
 * Shows refuelling order details inside a BaseMenuActivity, whose blue menu entry asks the main
 * screen to switch to its personal-centre tab. It does this by sending a local broadcast, not by
 * starting an activity.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilOrderDetailsFragment;

/**
 *
 * 加油（订单详情）
 *
 */
public class AddOilOrderDetailsActivity extends BaseMenuActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.order_details);
    }

    @Override
    public Fragment createFragment() {
        return AddOilOrderDetailsFragment.newInstance();
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.personal_center);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this process for this action get the
     * intent. The target tab is named by the string resource id of the mine label, not by a
     * position. This activity is not finished here.
     */
    @Override
    protected void onMenuClick() {
        Intent intent = new Intent("action.main.activity.switch.tab");
        intent.putExtra("main_activity_switch_tab", R.string.mine);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
