/*
 * Fills the two BaseTitleActivity hooks for the user's electronic fuel coupons: the title comes
 * from a string resource, and the content is a new MyElectronicCouponFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.electroniccoupon.MyElectronicCouponFragment;

/**
 *
 * 我的电子券
 *
 */
public class MyElectronicCouponActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.electronic_add_oil_coupon);
    }

    @Override
    public Fragment createFragment() {
        return MyElectronicCouponFragment.newInstance();
    }
}
