/*
 * Renders one line of the payment success summary. The bound string resource id is both the row
 * title and the selector for which OrderDetail field fills the content. The OrderDetail arrives
 * through the constructor and is shared by every row.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.order.model.OrderDetail;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util2.TextFormatter;

public class AddOilPaymentSuccessItem extends BaseItemDelegate<Integer> {

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.content)
  TextView content;

  @BindString(R.string.format_order_money)
  String moneyFormat;

  private OrderDetail orderDetail;

  /**
   * Stored as given; bindData reads it on every row, so it must be non-null before binding.
   */
  public AddOilPaymentSuccessItem(OrderDetail orderDetail) {
    this.orderDetail = orderDetail;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.rv_item_simple_text_line;
  }

  @Override
  public void bindData(Integer titleRes, int position) {
    title.setText(titleRes);

    switch (titleRes) {
      case R.string.transaction_time:
        content.setText(orderDetail.date);
        break;
      case R.string.oil_station:
        content.setText(orderDetail.shopName);
        break;
      case R.string.gun_number:
        content.setText(orderDetail.gunNumber);
        break;
      case R.string.oils:
        content.setTextColor(ContextCompat
          .getColor(content.getContext(), R.color.gray_3));
        content.setText(orderDetail.goodsName);
        break;
      case R.string.coupon_code:
        // The coupon numbers are formatted and joined by newlines with none trailing. For example,
        // two numbers give "A\nB", while a null or empty list gives empty text.
        StringBuilder stringBuilder = new StringBuilder();
        if (orderDetail.couponNumbers != null) {
          for (int i = 0; i < orderDetail.couponNumbers.size(); i++) {
            stringBuilder.append(TextFormatter.formatCouponNumber(orderDetail.couponNumbers.get(i)));
            if (i != orderDetail.couponNumbers.size() - 1) {
              stringBuilder.append("\n");
            }
          }
        }
        content.setText(stringBuilder.toString());
        break;
      case R.string.online_payment:
        content.setTextColor(ContextCompat
          .getColor(content.getContext(), R.color.gray_3));
        // A null or empty oneLineAmount is shown as "0.0" through moneyFormat rather than
        // formatting an empty value.
        content.setText(String.format(moneyFormat, TextUtils.isEmpty(orderDetail.oneLineAmount) ?
          "0.0" : orderDetail.oneLineAmount));
        break;
    }
  }
}
