/*
 * Binds the paper-invoice fragment's views, click handlers and title arrays from its inflated
 * layout, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * by id and assigns it to the fragment's field. For five ids it installs a debouncing listener
 * that forwards to onViewClicked, and it keeps each of those views so unbind can detach them. The
 * fragment's two typed arrays are obtained from the layout's resources. unbind reverses the view
 * and listener work, and only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.invoice;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class IssuePaperInvoiceFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
     */
    private IssuePaperInvoiceFragment target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View layoutNoMailingClick;
    private View layoutMailingClick;
    private View submitClick;
    private View selectTemplateClick;
    private View addCommonTitleClick;

    public IssuePaperInvoiceFragment_ViewBinding(final IssuePaperInvoiceFragment target, View source) {
        this.target = target;

        // findRequiredView and its typed variant throw if the id is missing from the layout or the
        // view has the wrong type; the message names the field or method from the description
        // string.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        View view = Utils.findRequiredView(source, R.id.layout_no_mailing_information, "field 'layoutNoMailingInformation' and method 'onViewClicked'");
        target.layoutNoMailingInformation = Utils.castView(view, R.id.layout_no_mailing_information, "field 'layoutNoMailingInformation'", RelativeLayout.class);
        layoutNoMailingClick = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending, so rapid taps on submit produce one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recipients = Utils.findRequiredViewAsType(source, R.id.recipients, "field 'recipients'", TextView.class);
        target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", TextView.class);
        target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_mailing_information, "field 'layoutMailingInformation' and method 'onViewClicked'");
        target.layoutMailingInformation = Utils.castView(view, R.id.layout_mailing_information, "field 'layoutMailingInformation'", RelativeLayout.class);
        layoutMailingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Submit and the two title buttons have no field, only a listener.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        submitClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_existing_invoice_title, "method 'onViewClicked'");
        selectTemplateClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_to_common_invoice_title, "method 'onViewClicked'");
        addCommonTitleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Both typed arrays are obtained from the resources of the layout's context.
        Resources resources = source.getContext().getResources();
        target.companyTitles = resources.obtainTypedArray(R.array.company_issue_paper_invoice_titles);
        target.personalTitles = resources.obtainTypedArray(R.array.personal_issue_paper_invoice_titles);
    }

    @Override
    public void unbind() {
        IssuePaperInvoiceFragment target = this.target;
        // A second call fails fast instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.radioGroup = null;
        target.layoutNoMailingInformation = null;
        target.recipients = null;
        target.contactNumber = null;
        target.deliveryAddress = null;
        target.layoutMailingInformation = null;
        // Removing the listeners drops their references to the fragment.
        layoutNoMailingClick.setOnClickListener(null);
        layoutNoMailingClick = null;
        layoutMailingClick.setOnClickListener(null);
        layoutMailingClick = null;
        submitClick.setOnClickListener(null);
        submitClick = null;
        selectTemplateClick.setOnClickListener(null);
        selectTemplateClick = null;
        addCommonTitleClick.setOnClickListener(null);
        addCommonTitleClick = null;
    }
}
