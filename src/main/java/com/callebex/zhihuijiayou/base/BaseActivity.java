package com.callebex.zhihuijiayou.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.util.RxManager;

/**
 * Base of every screen: shows getLayoutId(), binds the ButterKnife fields, keeps the activity on
 * ActivityStack while it lives, then hands over to initViews. Subscriptions registered with
 * RxManager for this activity are disposed when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first and removed last in onDestroy, so ActivityStack holds the activity for its
        // whole life.
        ActivityStack.getInstance().push(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views exist only once the layout is set.
        // initViews then sees the bound fields.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxManager.getInstance().disposeActivity(this);
        ActivityStack.getInstance().remove(this);
    }
}
