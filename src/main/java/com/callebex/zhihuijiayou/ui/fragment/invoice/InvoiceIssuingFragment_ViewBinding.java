/*
 * Binds the invoice issuing screen. It connects summary and next to fields of an
 * InvoiceIssuingFragment, sends a click on next to its onViewClicked, and loads the summary format
 * string from resources. unbind may run only once; it clears the two view fields and detaches
 * next's listener.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceIssuingFragment_ViewBinding implements Unbinder {
    private InvoiceIssuingFragment target;

    private View viewNext;

    public InvoiceIssuingFragment_ViewBinding(final InvoiceIssuingFragment target, View source) {
        this.target = target;

        View view;
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no arguments, so the clicked view is dropped.
                target.onViewClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read once when binding; the fragment formats the selected count and total with it.
        target.summaryFormat = res.getString(R.string.format_invoice_issuing_summary);
    }

    @Override
    public void unbind() {
        InvoiceIssuingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.summary = null;
        target.next = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
