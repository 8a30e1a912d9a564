/*
 * Title-bar screen for purchase orders: the title comes from a string resource, and createFragment
 * returns a new PurchaseOrderFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.purchase;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.purchase.PurchaseOrderFragment;

public class PurchaseOrderActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.purchase_order);
    }

    @Override
    public Fragment createFragment() {
        return PurchaseOrderFragment.newInstance();
    }
}
