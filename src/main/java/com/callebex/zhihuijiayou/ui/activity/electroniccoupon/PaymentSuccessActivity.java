/*
 * Confirms an electronic coupon purchase inside a BaseMenuActivity, whose blue "back to homepage"
 * menu entry sends a local broadcast asking the main screen to show its oil-station tab.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.electroniccoupon.PaymentSuccessFragment;

/**
 *
 * 电子加油券支付成功
 *
 */
public class PaymentSuccessActivity extends BaseMenuActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.payment_success);
    }

    @Override
    public Fragment createFragment() {
        return PaymentSuccessFragment.newInstance();
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.back_homepage);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    /**
     * The same action and extra key as the refuelling success screen, so both send the user to the
     * same tab. The tab is keyed by a string resource id, and this activity is not finished.
     */
    @Override
    protected void onMenuClick() {
        Intent intent = new Intent("action.main.activity.switch.tab");
        intent.putExtra("main_activity_switch_tab", R.string.oil_station);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
