/*
 * Binds OilStationFragment to its layout. The constructor finds the city label, tab bar and pager
 * by id, routes debounced taps on the city label to onViewClicked, and loads oil_station_titles
 * into titles. unbind clears the three view fields and the click listener, and throws if it is
 * called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationFragment_ViewBinding implements Unbinder {
  private OilStationFragment target;

  private View cityView;

  public OilStationFragment_ViewBinding(final OilStationFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no city id, so the layout must keep this view.
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onViewClicked'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // titles is not touched by unbind, so it keeps its value after the views are cleared.
    target.titles = res.obtainTypedArray(R.array.oil_station_titles);
  }

  @Override
  public void unbind() {
    OilStationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
    target.tabLayout = null;
    target.viewPager = null;

    cityView.setOnClickListener(null);
    cityView = null;
  }
}
