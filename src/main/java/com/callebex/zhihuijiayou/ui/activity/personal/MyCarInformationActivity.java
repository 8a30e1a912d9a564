/*
 * Shows the car information fragment under a title bar whose menu item, labelled from
 * symbol_add_my_car, opens AddVehicleInformationActivity in add mode. The fragment from
 * createFragment is kept so that the launch goes through it.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.personal.MyCarInformationFragment;

/**
 * 声明：我的车辆
 *
 */
public class MyCarInformationActivity extends BaseMenuActivity{

    private MyCarInformationFragment carFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.my_car_information);
    }

    @Override
    public Fragment createFragment() {
        carFragment = MyCarInformationFragment.newInstance();
        return carFragment;
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.symbol_add_my_car);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    @Override
    protected void onMenuClick() {
        if (carFragment != null) {
            Intent intent = new Intent(this, AddVehicleInformationActivity.class);
            // 222 is the value AddVehicleInformationActivity treats as add mode, which gives the
            // add title and no delete menu.
            intent.putExtra("vehicle_manage", 222);
            // Starting the activity through the fragment sends its result, with request code 103,
            // to the fragment's onActivityResult.
            carFragment.startActivityForResult(intent, 103);
        }
    }
}
