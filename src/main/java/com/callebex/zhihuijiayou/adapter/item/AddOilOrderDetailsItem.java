/*
 * Renders one row of a refueling order detail list. Each bound item is a string resource id that
 * becomes the row title and also picks, through the switch, which field of the held RefuelingOrder
 * fills the content text. The order is given once to the constructor and shared by every row this
 * delegate binds, so the set of ids supplied decides what the screen shows. For the payment-mode
 * row the content text is left alone and the nested RecyclerView lists the order's details
 * instead, one AddOilOrderDetailsSubItem per detail.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.order.model.OrderRefund;
import com.callebex.zhihuijiayou.order.model.RefuelingDetail;
import com.callebex.zhihuijiayou.order.model.RefuelingOrder;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

public class AddOilOrderDetailsItem extends BaseItemDelegate<Integer> {

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.content)
  TextView content;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindString(R.string.format_order_money)
  String moneyFormat;

  @BindString(R.string.format_add_oil)
  String oilFormat;

  @BindString(R.string.format_add_oil_order_details_unit_price)
  String unitPriceFormat;

  @BindString(R.string.format_payment_failure)
  String paymentFailureFormat;

  @BindString(R.string.format_payment_wrong)
  String paymentWrongFormat;

  /**
   * Never null after construction, so bindData reads it without checks.
   */
  private RefuelingOrder order;

  public AddOilOrderDetailsItem(RefuelingOrder order) {
    this.order = order;

    // A null order is swapped for an empty one that carries an empty refund, so the plain field
    // reads and the wrongRefund cases below find objects; their fields keep default values.
    if (this.order == null) {
      this.order = new RefuelingOrder();
      this.order.wrongRefund = new OrderRefund();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.rv_item_add_oil_order_details;
  }

  @Override
  public void bindData(Integer titleRes, int position) {
    // titleRes is unboxed here, so a null item throws NullPointerException before the switch.
    title.setText(titleRes);

    // An id not listed in any case leaves content as it was, showing only the title.
    switch (titleRes) {
      case R.string.order_num:
        // 订单编号
        content.setText(order.orderNo);
        break;
      case R.string.oils:
        content.setText(order.oilsName);
        break;
      case R.string.oil_mass:
        // oilFormat's placeholder receives oilsMass; unitPriceFormat and moneyFormat below work
        // the same way with oilsPrice and orderSum.
        content.setText(String.format(oilFormat, order.oilsMass));
        break;
      case R.string.unit_price:
        content.setText(String.format(unitPriceFormat, order.oilsPrice));
        break;
      case R.string.oil_station_name:
        content.setText(order.shopName);
        break;
      case R.string.oil_station_address:
        content.setText(order.shopAddress);
        break;
      case R.string.order_amount:
        content.setText(String.format(moneyFormat, order.orderSum));
        break;
      case R.string.order_time:
        // 订单时间
        content.setText(order.createTime);
        break;
      case R.string.payment_mode:
        // With null details no adapter is set and the list keeps the visibility the layout gives
        // it.
        if (order.details != null) {
          recyclerView.setVisibility(View.VISIBLE);
          // Every viewType gets a fresh AddOilOrderDetailsSubItem, so all detail rows share one
          // layout.
          LoadMoreAdapter<RefuelingDetail> loadMoreAdapter = new LoadMoreAdapter<RefuelingDetail>(order.details) {
            @Override
            protected ItemViewHolder.ItemDelegate<RefuelingDetail> getItemDelegate(int viewType) {
              return new AddOilOrderDetailsSubItem();
            }
          };
          // The whole details list is handed over up front, so further pages are never requested;
          // nested scrolling is turned off so the inner list does not scroll on its own inside the
          // outer list.
          loadMoreAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
          recyclerView.setNestedScrollingEnabled(false);
          recyclerView.setAdapter(loadMoreAdapter);
        }
        break;
      case R.string.gun_number:
        // 枪号
        content.setText(order.gunNumber);
        break;
      case R.string.payment_success:
        // The formatted text is parsed as HTML, so markup in the format string shows styled, with
        // the customer mobile inserted.
        content.setText(Html.fromHtml(String.format(paymentWrongFormat, order.customerMobile)));
        content.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A tap with no mobile number does nothing; otherwise ACTION_DIAL opens the dialer
            // with the number filled in, without placing the call.
            if (TextUtils.isEmpty(order.customerMobile)) {
              return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + order.customerMobile));
            v.getContext().startActivity(intent);
          }
        });
        break;
      case R.string.payment_failure:
        content.setText(Html.fromHtml(String.format(paymentFailureFormat, order.customerMobile)));
        content.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (TextUtils.isEmpty(order.customerMobile)) {
              return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + order.customerMobile));
            v.getContext().startActivity(intent);
          }
        });
        break;
      case R.string.initiate_refund_time:
        // The refund rows from here down read from order.wrongRefund rather than from the order
        // itself.
        content.setText(order.wrongRefund.initiateRefundTime);
        break;
      case R.string.refund_order_num:
        content.setText(order.wrongRefund.refundOrderNo);
        break;
      case R.string.refund_amount:
        // The refund amount alone is drawn in red before being formatted with moneyFormat.
        content.setTextColor(ContextCompat
          .getColor(content.getContext(), R.color.text_red));
        content.setText(String.format(moneyFormat, order.wrongRefund.refundAmount));
        break;
      case R.string.refund_failure_reason:
        content.setText(order.wrongRefund.refundFailureReason);
        break;
    }
  }
}
