/*
 * Binds the progress bar, no-data label and cycle pager of IWantToAddOilFragment from its inflated
 * view. unbind sets those fields back to null.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

public class IWantToAddOilFragment_ViewBinding implements Unbinder {
    private IWantToAddOilFragment target;

    /**
     * Each lookup throws if its id is missing or the view has the wrong type.
     */
    public IWantToAddOilFragment_ViewBinding(IWantToAddOilFragment target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
        target.horizontalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'horizontalViewPager'", HorizontalInfiniteCycleViewPager.class);
    }

    @Override
    public void unbind() {
        IWantToAddOilFragment target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.noData = null;
        target.horizontalViewPager = null;
    }
}
