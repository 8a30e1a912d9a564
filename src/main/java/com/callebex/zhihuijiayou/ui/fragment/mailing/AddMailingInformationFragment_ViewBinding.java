/*
 * ButterKnife binding for AddMailingInformationFragment: it finds recycler_view, wires the save
 * button to onViewClicked and loads the title array from resources. unbind clears the view field
 * and the click listener.
 */
package com.callebex.zhihuijiayou.ui.fragment.mailing;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddMailingInformationFragment_ViewBinding implements Unbinder {

    private AddMailingInformationFragment target;

    private View viewSave;

    public AddMailingInformationFragment_ViewBinding(final AddMailingInformationFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field " +
                "'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        // Kept so unbind can detach the click listener.
        viewSave = view;
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself on
        // the next main-thread pass, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Loaded here so initData can read one title resource per row.
        target.titles = res.obtainTypedArray(R.array.add_mailing_information_titles);
    }

    @Override
    public void unbind() {
        AddMailingInformationFragment target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
