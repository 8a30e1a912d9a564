/*
 * Binds PaymentDialogFragment's RecyclerView and routes debounced clicks on the cancel view to
 * onViewClicked, passing the clicked view. It also obtains the six title and icon TypedArrays from
 * resources. unbind reverses all of this and may be called only once per binding.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PaymentDialogFragment_ViewBinding implements Unbinder {
    private PaymentDialogFragment target;
    private View cancelView;

    public PaymentDialogFragment_ViewBinding(final PaymentDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing or the view is not a RecyclerView; the quoted text names the
        // field in that error.
        target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'payRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        // Kept so unbind can remove the click listener.
        cancelView = view;
        // The debouncing listener suppresses rapid repeat clicks on cancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                // Passing clickedView lets onViewClicked switch on its ID.
                target.onViewClicked(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // The arrays are obtained anew on each binding, and unbind recycles all six.
        target.normalTitles = res.obtainTypedArray(R.array.payment_mode_normal_titles);
        target.normalIcons = res.obtainTypedArray(R.array.payment_mode_normal_icons);
        target.huaweiTitles = res.obtainTypedArray(R.array.payment_mode_huawei_titles);
        target.huaweiIcons = res.obtainTypedArray(R.array.payment_mode_huawei_icons);
        target.samsungTitles = res.obtainTypedArray(R.array.payment_mode_samsung_titles);
        target.samsungIcons = res.obtainTypedArray(R.array.payment_mode_samsung_icons);
    }

    @Override
    public void unbind() {
        PaymentDialogFragment target = this.target;
        // A second unbind throws. The six TypedArrays are recycled, and payRecyclerView and the
        // cancel listener are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payRecyclerView = null;
        target.normalTitles.recycle();
        target.normalIcons.recycle();
        target.huaweiTitles.recycle();
        target.huaweiIcons.recycle();
        target.samsungTitles.recycle();
        target.samsungIcons.recycle();

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
