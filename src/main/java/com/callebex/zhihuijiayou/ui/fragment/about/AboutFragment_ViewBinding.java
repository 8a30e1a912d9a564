/*
 * Binds AboutFragment's version and hotline fields to views found in the given source view, and
 * routes hotline clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener and can succeed only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View hotlineView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotline, "field 'hotline' and method 'onViewClicked'");
    target.hotline = Utils.castView(view, R.id.hotline, "field 'hotline'", TextView.class);
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.hotline = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    hotlineView.setOnClickListener(null);
    hotlineView = null;
  }
}
