/*
 * All rows share the one CouponDetails given at construction, so each bind reads the field
 * matching its title id. Building the list is therefore only a matter of choosing which title ids
 * to pass.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.http.response.coupon.CouponDetails;
import com.callebex.zhihuijiayou.util2.TextFormatter;

/**
 * A label and value row on the coupon details screen; the Integer is the title's string id and
 * also selects the field of the details shown.
 */
public class ElectronicCouponDetailsItem extends BaseItemDelegate<Integer> {

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.content)
  TextView content;

  /**
   * Shared by every row this delegate binds. It must be non-null whenever a listed title id is
   * bound, because each of those cases reads a field from it.
   */
  private CouponDetails details;

  public ElectronicCouponDetailsItem(CouponDetails details) {
    this.details = details;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.rv_item_simple_text_line;
  }

  @Override
  public void bindData(Integer titleRes, int position) {
    title.setText(titleRes);

    switch (titleRes) {
      case R.string.coupon_code:
        // Only the coupon code goes through TextFormatter; the other values are shown as they
        // arrive.
        content.setText(TextFormatter.formatCouponNumber(details.couponNumber));
        break;
      case R.string.validity_period:
        content.setText(details.validTime);
        break;
      case R.string.oil_station:
        content.setText(details.stationName);
        break;
      case R.string.purchase_time:
        content.setText(details.purchaseTime);
        break;
      case R.string.use_time:
        content.setText(details.useTime);
        break;
      case R.string.initiate_refund_time:
        content.setText(details.refundTime);
        break;
      // Any other id blanks the content, so a recycled row does not keep the value it showed
      // before.
      default:
        content.setText("");
        break;
    }
  }
}
