/*
 * Hosts the vehicle-information form in a BaseMenuActivity, so besides the title and the
 * ImproveVehicleFragment it also supplies a blue "skip" menu entry whose click handler is
 * onMenuClick.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.account.ImproveVehicleFragment;

/**
 *
 * 完善车辆信息
 *
 */
public class ImproveVehicleActivity extends BaseMenuActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.improve_vehicle_information);
    }

    @Override
    public Fragment createFragment() {
        return ImproveVehicleFragment.newInstance();
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.skip);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    /**
     * Skipping only finishes this activity; nothing is saved or sent from here, so leaving the
     * form this way drops whatever the fragment holds.
     */
    @Override
    protected void onMenuClick() {
        finish();
    }
}
