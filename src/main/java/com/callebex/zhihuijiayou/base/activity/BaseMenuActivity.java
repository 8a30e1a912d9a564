/*
 * Adds a clickable text menu to the title bar that BaseTitleActivity builds, taking its text and
 * color from the subclass and passing clicks to onMenuClick.
 */
package com.callebex.zhihuijiayou.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;

/**
 * A title screen with a text menu at the right of the title bar; a null getMenuText() hides it.
 */
public abstract class BaseMenuActivity extends BaseTitleActivity {

    protected TextView menuView;

    protected abstract String getMenuText();

    protected abstract int getMenuColor();

    protected abstract void onMenuClick();

    @Override
    public void initViews(Bundle savedInstanceState) {
        // super runs first so that the title bar and the fragment exist before the menu is set up.
        super.initViews(savedInstanceState);
        String menuText = getMenuText();
        menuView = findViewById(R.id.title_bar_menu);
        // With null text the menu stays hidden, and getMenuColor and onMenuClick are never called.
        if (menuText == null) {
            menuView.setVisibility(View.GONE);
            return;
        }
        menuView.setVisibility(View.VISIBLE);
        menuView.setText(menuText);
        // getMenuColor must return a color value, not a resource id, since the value goes straight
        // to setTextColor.
        menuView.setTextColor(getMenuColor());
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick();
            }
        });
    }
}
