/*
 * Connects ApplyForRefundFragment's fields to its layout: the two lists, the hint and amount text
 * views, the cannot-submit button and the submit container are looked up by ID. The submit view
 * gets a debounced click handler that calls onViewClicked, and the row-title array and amount
 * format are loaded from resources. unbind clears the view fields and the click listener; a second
 * call throws.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class ApplyForRefundFragment_ViewBinding implements Unbinder {
    private ApplyForRefundFragment target;

    private View submitView;

    public ApplyForRefundFragment_ViewBinding(final ApplyForRefundFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has another type; the quoted text
        // names the field in that error.
        target.electronicVolumeRv = Utils.findRequiredViewAsType(source, R.id.rv_electronic_volume, "field 'electronicVolumeRv'", RecyclerView.class);
        target.orderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'orderRv'", RecyclerView.class);
        target.hintDay = Utils.findRequiredViewAsType(source, R.id.hint_day, "field 'hintDay'", TextView.class);
        target.refundAmount = Utils.findRequiredViewAsType(source, R.id.refund_amount, "field 'refundAmount'", TextView.class);
        target.noSubmit = Utils.findRequiredViewAsType(source, R.id.no_submit, "field 'noSubmit'", Button.class);

        target.layoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", LinearLayout.class);
        // Only the submit view's click is wired; it is kept in submitView so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        submitView = view;
        // The debouncing listener suppresses rapid repeat clicks, so one tap opens at most one
        // confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onViewClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Loaded once per binding from the current resources; the fragment reads it in initData.
        target.titles = res.obtainTypedArray(R.array.apply_for_refund_titles);
        target.moneyFormat = res.getString(R.string.format_refund_amount);
    }

    @Override
    public void unbind() {
        ApplyForRefundFragment target = this.target;
        // Nulling target before clearing makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.electronicVolumeRv = null;
        target.orderRv = null;
        target.hintDay = null;
        target.refundAmount = null;
        target.noSubmit = null;
        target.layoutSubmit=null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
