/*
 * Title-bar screen for applying for a refund: getTitleText supplies the title from a string
 * resource, and createFragment returns a new ApplyForRefundFragment on each call.
 */
package com.callebex.zhihuijiayou.ui.activity.purchase;

import android.support.v4.app.Fragment;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseTitleActivity;
import com.callebex.zhihuijiayou.ui.fragment.purchase.ApplyForRefundFragment;

/**
 * 声明: 申请退款
 * <p>
 */
public class ApplyForRefundActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_for_refund);
    }

    @Override
    public Fragment createFragment() {
        return ApplyForRefundFragment.newInstance();
    }
}
