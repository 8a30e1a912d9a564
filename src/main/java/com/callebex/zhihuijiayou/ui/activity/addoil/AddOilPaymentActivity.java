/*
 * Hosts the coupon payment fragment and keeps a reference to it, so that activity results
 * delivered to this activity are passed on to that fragment.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilPaymentFragment;

/**
 *
 * 加油（支付）
 *
 */
public class AddOilPaymentActivity extends BaseTitleActivity {

    /**
     * Null until createFragment runs; it then holds the most recently created instance.
     */
    private Fragment fragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.electronic_add_oil_coupon_payment);
    }

    @Override
    public Fragment createFragment() {
        fragment = AddOilPaymentFragment.newInstance();
        return fragment;
    }

    /**
     * The base handling runs first; the result is then forwarded, and forwarding is skipped while
     * no fragment has been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
