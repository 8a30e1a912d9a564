/*
 * Binds the name, nested list and default-toggle views into InvoiceTitleManageItem. It sends
 * clicks on the default toggle, edit and delete views to the item's single onClick(View), which
 * switches on the view id. Each click listener is a DebouncingOnClickListener, so a click that
 * follows another one too closely is dropped. The label typed array is loaded from the row view's
 * resources. The three clickable views are kept in fields so that unbind() can detach their
 * listeners before dropping them. A second unbind() throws.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class InvoiceTitleManageItem_ViewBinding implements Unbinder {
    private InvoiceTitleManageItem target;

    /**
     * These hold the clickable views only for unbind(), since edit and delete have no field on the
     * item.
     */
    private View defaultInvoiceTitleView;
    private View editView;
    private View deleteView;

    public InvoiceTitleManageItem_ViewBinding(final InvoiceTitleManageItem target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The default toggle is both a field and a click target, so it is found once and then
        // cast, instead of being looked up twice.
        View view = Utils.findRequiredView(source, R.id.default_invoice_title, "field 'defaultInvoiceTitle' and method 'onClick'");
        target.defaultInvoiceTitle = Utils.castView(view, R.id.default_invoice_title, "field 'defaultInvoiceTitle'", TextView.class);
        defaultInvoiceTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Edit and delete are required only as click targets, which is why their lookup message
        // names just the method.
        view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // The typed array is obtained here and assigned to titles, which the item reads on every
        // bind.
        target.titles = res.obtainTypedArray(R.array.invoice_title_manage_titles);
    }

    @Override
    public void unbind() {
        InvoiceTitleManageItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.recyclerView = null;
        target.defaultInvoiceTitle = null;

        // Listeners are removed before the references are dropped, so a late click cannot reach an
        // unbound item.
        defaultInvoiceTitleView.setOnClickListener(null);
        defaultInvoiceTitleView = null;

        editView.setOnClickListener(null);
        editView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
