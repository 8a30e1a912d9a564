/*
 * Connects PersonalInformationFragment to its layout: it finds the recycler view, wires the logout
 * button to onViewClicked and loads both typed arrays from resources. unbind later releases the
 * recycler reference and the logout listener.
 */
package com.callebex.zhihuijiayou.ui.fragment.personal;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  private PersonalInformationFragment target;

  private View logoutView;

  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens the logout
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titles = res.obtainTypedArray(R.array.personal_information_titles);
    target.sexTitles = res.obtainTypedArray(R.array.sex_titles);
  }

  @Override
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
