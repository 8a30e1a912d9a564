/*
 * ButterKnife binding for GeographicalLocationFragment: the constructor finds the required
 * recycler_view and assigns it to the fragment, and unbind clears it again.
 */
package com.callebex.zhihuijiayou.ui.fragment.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class GeographicalLocationFragment_ViewBinding implements Unbinder {

    private GeographicalLocationFragment target;

    public GeographicalLocationFragment_ViewBinding(GeographicalLocationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field " +
                "'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GeographicalLocationFragment target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
