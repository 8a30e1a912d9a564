/*
 * Renders one payment line of a refueling order. The detail's payMethodId picks the format string
 * for the title and decides whether the content shows a serial number or a formatted coupon code.
 * AddOilOrderDetailsItem uses it for every row of the nested payment list it builds.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.order.model.RefuelingDetail;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util2.TextFormatter;

public class AddOilOrderDetailsSubItem extends BaseItemDelegate<RefuelingDetail> {

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.content)
  TextView content;

  @BindString(R.string.format_serial_number)
  String serialNumberFormat;

  @BindString(R.string.format_coupon_code)
  String couponCodeFormat;

  @BindString(R.string.format_wechat_pay)
  String wechatPayFormat;

  @BindString(R.string.format_alipay_pay)
  String alipayPayFormat;

  @BindString(R.string.format_coupon_pay)
  String couponPayFormat;

  @BindString(R.string.format_apple_pay)
  String applePayFormat;

  @BindString(R.string.format_union_pay)
  String unionPayFormat;

  @BindString(R.string.format_huawei_pay)
  String huaweiPayFormat;

  @BindString(R.string.format_samsung_pay)
  String samsungPayFormat;

  @Override
  protected int getLayoutId() {
    return R.layout.rv_item_add_oil_order_details_sub;
  }

  @Override
  public void bindData(RefuelingDetail detail, int position) {
    // Ids 0, 1, 3, 4, 5 and 6 share one pattern: the title comes from that method's own format
    // with payAmount, and the content comes from serialNumberFormat with serialNumber. Any other
    // id sets neither text, so a recycled row keeps its earlier texts.
    switch (detail.payMethodId) {
      case 0:
        title.setText(String.format(wechatPayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
      case 1:
        title.setText(String.format(alipayPayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
      case 2:
        // The coupon case differs: the title takes parValue and a fixed second argument "1", and
        // the content shows couponNumber after TextFormatter.formatCouponNumber, inside
        // couponCodeFormat.
        title.setText(String.format(couponPayFormat, detail.parValue, "1"));
        content.setText(String.format(couponCodeFormat, TextFormatter.formatCouponNumber(detail.couponNumber)));
        break;
      case 3:
        title.setText(String.format(applePayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
      case 4:
        title.setText(String.format(unionPayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
      case 5:
        title.setText(String.format(huaweiPayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
      case 6:
        title.setText(String.format(samsungPayFormat, detail.payAmount));
        content.setText(String.format(serialNumberFormat, detail.serialNumber));
        break;
    }
  }
}
