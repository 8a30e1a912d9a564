/*
 * Fills the two BaseTitleActivity hooks for a single electronic fuel coupon: the title comes from
 * a string resource, and the content is a new ElectronicCouponDetailsFragment.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.electroniccoupon.ElectronicCouponDetailsFragment;

/**
 *
 * 电子加油券详情
 *
 */
public class ElectronicCouponDetailsActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.electronic_add_oil_coupon_details);
    }

    @Override
    public Fragment createFragment() {
        return ElectronicCouponDetailsFragment.newInstance();
    }
}
