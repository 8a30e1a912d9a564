/*
 * Fills MainActivity's tab bar view and its two tab arrays from the inflated layout and resources;
 * unbind clears the target once and throws if it is called again.
 */
package com.callebex.zhihuijiayou.ui.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Throws an exception naming the field if the layout lacks tab_layout or that view is not
        // a TabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        Resources res = source.getContext().getResources();
        target.tabTitles = res.obtainTypedArray(R.array.mani_tab_title);
        target.tabIcons = res.obtainTypedArray(R.array.mani_tab_icon);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
    }
}
