/*
 * Sells electronic coupons for one gas station: the station passed in the intent names the title,
 * and activity results are forwarded to the fragment this activity created.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.fragment.electroniccoupon.PurchaseElectronicCouponFragment;

/**
 *
 * 购买电子券
 *
 */
public class PurchaseElectronicCouponActivity extends BaseTitleActivity {

    private Fragment fragment;

    @Override
    protected String getTitleText() {
        // The station arrives as a Parcelable extra under "oil_station_info"; if it is missing, an
        // empty GasStation takes its place so reading name cannot throw.
        GasStation info = getIntent().getParcelableExtra("oil_station_info");
        if (info == null) info = new GasStation();
        return String.format(getString(R.string.format_electronic_coupon), info.name);
    }

    /**
     * The instance is kept in the field so that onActivityResult can reach it later.
     */
    @Override
    public Fragment createFragment() {
        fragment = PurchaseElectronicCouponFragment.newInstance();
        return fragment;
    }

    /**
     * Forwarding happens only after the base handling, and is skipped if no fragment has been
     * created yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
