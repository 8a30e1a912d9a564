/*
 * Binds the station list screen's views to an OilStationListActivity and sends clicks on back,
 * search, sort and oils to its onViewClicked. The constructor looks up each view under source and
 * fails at once on a missing id. unbind may run only once; it clears the activity's five view
 * fields and detaches the four listeners.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationListActivity_ViewBinding implements Unbinder {
  private OilStationListActivity target;

  /**
   * Back has a click handler but no field, so this is the only reference unbind can use to detach
   * it.
   */
  private View backView;

  private View searchView;

  private View sortView;

  private View oilsView;

  public OilStationListActivity_ViewBinding(final OilStationListActivity target, View source) {
    this.target = target;

    View view;
    // search, sort and oils are fields as well as click sources. Each is found once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onViewClicked'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oils, "field 'oils' and method 'onViewClicked'");
    target.oils = Utils.castView(view, R.id.oils, "field 'oils'", TextView.class);
    oilsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OilStationListActivity target = this.target;
    // target is read and nulled first, so a second call throws rather than acting on views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.sort = null;
    target.oils = null;
    target.refresh = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    oilsView.setOnClickListener(null);
    oilsView = null;
  }
}
