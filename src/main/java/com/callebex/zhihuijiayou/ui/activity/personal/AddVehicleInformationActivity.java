/*
 * Hosts the vehicle form fragment in a menu-bar screen whose mode comes from the int extra
 * "vehicle_manage": 222, or a missing extra, means adding and any other value means editing. In
 * add mode the title reads add and the menu view is hidden. In edit mode the menu reads delete,
 * and clicks are forwarded to the fragment kept in vehicleFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.AddVehicleInformationFragment;

/**
 * 声明：添加我的车辆
 *
 */
public class AddVehicleInformationActivity extends BaseMenuActivity{

    private AddVehicleInformationFragment vehicleFragment;

    @Override
    protected String getTitleText() {
        // A missing extra falls back to 222, so a plain launch opens in add mode. getMenuText
        // repeats the same check, so both places must agree on the value.
        int manage = getIntent().getIntExtra("vehicle_manage", 222);

        int resId = manage == 222 ? R.string.add_vehicle_information : R.string.edit_vehicle_information;
        return getString(resId);
    }

    @Override
    public Fragment createFragment() {
        vehicleFragment = AddVehicleInformationFragment.newInstance();
        return vehicleFragment;
    }

    @Override
    protected String getMenuText() {
        int manage = getIntent().getIntExtra("vehicle_manage", 222);
        if (manage == 222) {
            if (menuView != null) {
                menuView.setVisibility(View.GONE);
            }
            return null;
        }
        return getString(R.string.delete_vehicle);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    @Override
    protected void onMenuClick() {
        // The delete menu asks the fragment to delete; nothing happens if createFragment has not
        // run yet.
        if (vehicleFragment != null) {
            vehicleFragment.onDeleteClicked();
        }
    }
}
