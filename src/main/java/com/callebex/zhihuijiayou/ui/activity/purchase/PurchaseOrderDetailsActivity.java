/*
 * Shows the order details fragment under a title bar and passes each activity result it receives
 * on to that fragment.
 */
package com.callebex.zhihuijiayou.ui.activity.purchase;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.purchase.PurchaseOrderDetailsFragment;

public class PurchaseOrderDetailsActivity extends BaseTitleActivity {

    private Fragment detailsFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.order_details);
    }

    @Override
    public Fragment createFragment() {
        detailsFragment = PurchaseOrderDetailsFragment.newInstance();
        return detailsFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by this activity are handed to the stored fragment
        // directly. The call is skipped when createFragment has not run yet.
        if (detailsFragment != null) {
            detailsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
