/*
 * Connects the place search screen's views and clicks. The constructor fills the activity's input
 * field, its history layout and both list fields from source, then sends the search, delete and
 * clear buttons to onViewClicked through debouncing listeners. unbind undoes this once: it clears
 * all four fields and the three listeners, and a second call throws IllegalStateException.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class PositionSearchActivity_ViewBinding implements Unbinder {
  private PositionSearchActivity target;

  /**
   * The button views are kept only so unbind can detach their listeners.
   */
  private View clearView;

  private View deleteView;

  private View searchView;

  public PositionSearchActivity_ViewBinding(final PositionSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or has a different type; the quoted text names the
    // field in that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'historyLayout'", RelativeLayout.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyRv'", RecyclerView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'searchRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two tip
    // requests.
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
    // The target is copied to a local and the field is set to null first, so a repeated unbind is
    // caught by the check above instead of clearing things twice.
    PositionSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.historyLayout = null;
    target.historyRv = null;
    target.searchRv = null;

    searchView.setOnClickListener(null);
    searchView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
