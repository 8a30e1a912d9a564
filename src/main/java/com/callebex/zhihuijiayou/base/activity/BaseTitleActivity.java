package com.callebex.zhihuijiayou.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseActivity;

/**
 * A screen made of a title bar (back button and getTitleText()) over the fragment that
 * createFragment() returns.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected TextView titleView;

    protected abstract String getTitleText();

    public abstract Fragment createFragment();

    @Override
    public int getLayoutId() {
        // Subclasses that override this must still provide title_bar_title, title_bar_back and
        // title_bar_container.
        return R.layout.activity_base_title;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_bar_title);
        titleView.setText(getTitleText());
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole activity rather than popping a fragment.
                finish();
            }
        });
        // Always a new fragment, so the one a subclass keeps from createFragment is the one shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.title_bar_container, createFragment())
                .commit();
    }
}
