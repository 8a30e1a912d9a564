/*
 * Binds FindPasswordFragment's view fields to the views under the given root. Clicks on send_code
 * and next_step are routed to onViewClicked through debouncing listeners. The constructor has to
 * run before the fragment uses those fields. unbind clears the fields and detaches both listeners,
 * and it works only once.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View view2131296594;
  private View view2131296483;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or has the
    // wrong view type.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.code = null;
    target.sendCode = null;

    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
