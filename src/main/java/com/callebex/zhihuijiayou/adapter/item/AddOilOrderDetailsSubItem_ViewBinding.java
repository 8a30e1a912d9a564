/*
 * Binds AddOilOrderDetailsSubItem. The constructor looks up the title and content views, throwing
 * if either is missing or not a TextView, and copies the nine format strings from the row's
 * resources. unbind clears only the two views and throws IllegalStateException on a second call.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callebex.zhihuijiayou.R;

public class AddOilOrderDetailsSubItem_ViewBinding implements Unbinder {
  private AddOilOrderDetailsSubItem target;

  public AddOilOrderDetailsSubItem_ViewBinding(AddOilOrderDetailsSubItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);

    // The strings are read once per binding, through the source view's context, so each row
    // delegate holds its own copies.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.couponCodeFormat = res.getString(R.string.format_coupon_code);
    target.serialNumberFormat = res.getString(R.string.format_serial_number);
    target.wechatPayFormat = res.getString(R.string.format_wechat_pay);
    target.alipayPayFormat = res.getString(R.string.format_alipay_pay);
    target.couponPayFormat = res.getString(R.string.format_coupon_pay);
    target.applePayFormat = res.getString(R.string.format_apple_pay);
    target.unionPayFormat = res.getString(R.string.format_union_pay);
    target.huaweiPayFormat = res.getString(R.string.format_huawei_pay);
    target.samsungPayFormat = res.getString(R.string.format_samsung_pay);
  }

  @Override
  public void unbind() {
    AddOilOrderDetailsSubItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind reaches the null check and throws rather than
    // clearing fields again.
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
