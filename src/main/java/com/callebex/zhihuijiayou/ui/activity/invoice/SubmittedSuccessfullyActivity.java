/*
 * Shows the submission-success fragment with a menu entry labelled with the personal_center
 * string. Tapping the entry does not start an activity. It sends a local broadcast with the
 * "action.main.activity.switch.tab" action, so the tab change is left to whatever receiver is
 * registered for it.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.activity.BaseMenuActivity;
import com.callebex.zhihuijiayou.ui.fragment.invoice.SubmittedSuccessfullyFragment;

public class SubmittedSuccessfullyActivity extends BaseMenuActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.application_submitted_successfully);
    }

    @Override
    public Fragment createFragment() {
        return SubmittedSuccessfullyFragment.newInstance();
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.personal_center);
    }

    @Override
    protected int getMenuColor() {
        return ContextCompat.getColor(this, R.color.text_blue);
    }

    @Override
    protected void onMenuClick() {
        // asks the main activity to switch to the "mine" tab
        Intent intent = new Intent("action.main.activity.switch.tab");
        // The extra is a string resource id, not text, so a receiver must read it as an int.
        intent.putExtra("main_activity_switch_tab", R.string.mine);
        // LocalBroadcastManager delivers only inside this app's process, and this activity is not
        // finished here.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
