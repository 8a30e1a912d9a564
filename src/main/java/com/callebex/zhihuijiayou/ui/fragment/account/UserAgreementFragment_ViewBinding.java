/*
 * Looks up the WebView for a UserAgreementFragment and stores it in the fragment. unbind nulls
 * that field and throws if it is called a second time.
 */
package com.callebex.zhihuijiayou.ui.fragment.account;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class UserAgreementFragment_ViewBinding implements Unbinder {
  private UserAgreementFragment target;

  public UserAgreementFragment_ViewBinding(UserAgreementFragment target, View source) {
    this.target = target;

    target.h5 = Utils.findRequiredViewAsType(source, R.id.h5, "field 'h5'", WebView.class);
  }

  @Override
  public void unbind() {
    UserAgreementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5 = null;
  }
}
