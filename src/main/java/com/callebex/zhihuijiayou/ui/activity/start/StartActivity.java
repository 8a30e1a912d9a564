/*
 * Splash screen that shows activity_start and, two seconds after each resume, opens MainActivity
 * and finishes itself.
 */
package com.callebex.zhihuijiayou.ui.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.ui.activity.MainActivity;

public class StartActivity extends BaseActivity {

    private Handler delayHandler = new Handler();

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending runnable on pause stops the jump to MainActivity while the screen
        // is in the background. onResume posts a fresh 2000 ms delay, so the wait starts over
        // after each return.
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
