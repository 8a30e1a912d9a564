/*
 * Connects the keyword search screen's views and clicks. The constructor looks up the required
 * views in source, fills the activity's input and history list fields, and sends taps on the
 * search, delete and clear buttons to onViewClicked through debouncing listeners. unbind reverses
 * this once: it clears the fields and listeners, and a second call throws IllegalStateException.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class OilStationSearchActivity_ViewBinding implements Unbinder {
  private OilStationSearchActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View clearView;

  private View deleteView;

  private View searchView;

  public OilStationSearchActivity_ViewBinding(final OilStationSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on search does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is set to null first, so only the first unbind
    // call gets past the check.
    OilStationSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.historyRv = null;

    searchView.setOnClickListener(null);
    searchView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
