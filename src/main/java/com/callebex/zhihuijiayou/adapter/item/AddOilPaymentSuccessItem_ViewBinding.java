/*
 * Binds AddOilPaymentSuccessItem. It looks up title and content by id, throwing if either is
 * absent, and reads moneyFormat from the row's resources. unbind clears both views and throws
 * IllegalStateException if called again.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilPaymentSuccessItem_ViewBinding implements Unbinder {
  private AddOilPaymentSuccessItem target;

  public AddOilPaymentSuccessItem_ViewBinding(AddOilPaymentSuccessItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);

    Context context = source.getContext();
    Resources resources = context.getResources();
    target.moneyFormat = resources.getString(R.string.format_order_money);
  }

  @Override
  public void unbind() {
    AddOilPaymentSuccessItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
