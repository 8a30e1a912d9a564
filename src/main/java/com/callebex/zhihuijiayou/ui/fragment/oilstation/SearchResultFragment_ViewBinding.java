/*
 * Connects SearchResultFragment's fields and navigation click to its inflated views. The
 * constructor looks up the name and address text views, throwing if a required view is missing,
 * and forwards debounced navigation clicks to onViewClicked. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.callebex.zhihuijiayou.ui.fragment.oilstation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View viewNavigation;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation, "method 'onViewClicked'");
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;

    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
  }
}
