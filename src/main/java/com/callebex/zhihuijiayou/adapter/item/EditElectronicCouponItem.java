/*
 * Renders one electronic coupon in the refund application list. When the activity's refund_status
 * extra is 1, a tap toggles the coupon in or out of a selection. The selection list comes from the
 * hosting activity's intent in the constructor and is shared by every row. Each tap redraws the
 * whole adapter and asks ApplyForRefundFragment to recompute the refund amount.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.fragment.purchase.ApplyForRefundFragment;
import com.callebex.zhihuijiayou.util2.TextFormatter;

import java.util.ArrayList;

public class EditElectronicCouponItem extends BaseItemDelegate<ElectronicCoupon> {
  @BindView(R.id.coupon)
  TextView coupon;

  @BindView(R.id.num)
  TextView num;

  @BindView(R.id.money)
  TextView money;

  @BindView(R.id.time)
  TextView time;

  @BindView(R.id.select)
  ImageView select;

  @BindString(R.string.format_electronic_coupon_time)
  String timeFormat;

  @BindString(R.string.format_coupon_code)
  String couponCodeFormat;

  @BindString(R.string.format_order_money)
  String moneyFormat;

  private int refundStatus;
  private ApplyForRefundFragment fragment;
  private ArrayList<ElectronicCoupon> selectedCoupons;

  public EditElectronicCouponItem(ApplyForRefundFragment fragment) {
    this.fragment = fragment;
    // The extra is read once, at construction, so the fragment must already have an activity. A
    // missing extra defaults to 0, which turns selection off.
    refundStatus = fragment.getActivity().getIntent().getIntExtra("refund_status", 0);
    // In selection mode, rows call contains, add and remove on this list, so the extra must be
    // present whenever refund_status is 1.
    selectedCoupons = fragment
      .getActivity()
      .getIntent()
      .getParcelableArrayListExtra("select_coupon_list");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.rv_item_edit_electronic_coupon;
  }

  @Override
  public void bindData(final ElectronicCoupon electronicCoupon, int position) {
    time.setText(String.format(timeFormat, electronicCoupon.expiryTime));
    num.setText(String.format(couponCodeFormat, TextFormatter.formatCouponNumber(electronicCoupon.couponNumber)));
    money.setText(String.format(moneyFormat, electronicCoupon.parValue));
    coupon.setText(electronicCoupon.couponName);

    // The icon depends only on the mode and on membership: in mode 1 it shows selected or
    // unselected, and in any other mode a fixed icon is shown.
    if (refundStatus == 1) {
      // Membership is decided by ElectronicCoupon.equals, since ArrayList.contains and remove
      // compare with it.
      if (selectedCoupons.contains(electronicCoupon)) {
        select.setImageResource(R.mipmap.administration_not_float);
      } else {
        select.setImageResource(R.mipmap.administration_not);
      }
    } else {
      select.setImageResource(R.mipmap.not_float_3);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (refundStatus == 1) {
          if (selectedCoupons.contains(electronicCoupon)) {
            selectedCoupons.remove(electronicCoupon);
          } else {
            selectedCoupons.add(electronicCoupon);
          }

          // notifyDataSetChanged rebinds every row so each icon matches the new selection.
          // refreshRefundAmount then recalculates from the updated list.
          adapter.notifyDataSetChanged();
          fragment.refreshRefundAmount();
        }
      }
    });
  }

}
