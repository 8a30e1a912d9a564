/*
 * Renders one labelled row of an order detail screen, where the row's Integer data is a string
 * resource id that is both the title and the key choosing which OrderDetail field fills the
 * content. The appointment row offers booking or cancelling: booking opens a time picker whose
 * result reaches onDateSet and calls bespeak, cancelling asks for confirmation and calls
 * cancelBespeak. Each success edits appointmentStatus and appointmentTime in memory and rebinds
 * the adapter rather than reloading the order. Both requests are registered with RxManager under
 * the top activity of ActivityStack.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.api.request.order.OrderQueryRequest;
import com.callebex.zhihuijiayou.api.response.purchase.Order;
import com.callebex.zhihuijiayou.api.response.purchase.OrderDetail;
import com.callebex.zhihuijiayou.order.model.OrderRefund;
import com.callebex.zhihuijiayou.api.BespeakApi;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.ActivityStack;
import com.callebex.zhihuijiayou.util2.DateUtil;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import io.reactivex.subscribers.DisposableSubscriber;

public class PurchaseOrderDetailsItem extends BaseItemDelegate<Integer> implements OnDateSetListener {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.appointment)
    TextView appointment;

    @BindView(R.id.layout_appointment)
    LinearLayout layoutAppointment;

    @BindString(R.string.format_order_money)
    String moneyFormat;

    @BindString(R.string.format_payment_failure)
    String paymentFailureFormat;

    @BindString(R.string.hint_cancel)
    String hintCancel;

    private OrderDetail orderDetail;

    /**
     * Each row instance creates its own API service object.
     */
    private BespeakApi orderApi = HttpClient.createService(BespeakApi.class);

    /**
     * A null detail is replaced by empty order and refund objects so bindData can read their
     * fields without null checks.
     */
    public PurchaseOrderDetailsItem(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        if (this.orderDetail == null) {
            this.orderDetail = new OrderDetail();
            this.orderDetail.order = new Order();
            this.orderDetail.refundInfo = new OrderRefund();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_purchase_order_details;
    }

    /**
     * Picker callback: times in the past are refused before any request, so only future times
     * reach the server.
     */
    @Override
    public void onDateSet(TimePickerDialog dialog, long millis) {
        if (millis < System.currentTimeMillis()) {
            ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_invalid_appointment_time);
            return;
        }
        final String selectedTime = DateUtil.format(millis);
        // The order id and the formatted time go to bespeak; the request runs through
        // DialogTransformer.
        Disposable subscription = orderApi.bespeak(new OrderQueryRequest(selectedTime, orderDetail.order.id))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is cast to String but not otherwise used; success is
                        // signalled by onNext itself.
                        onBooked((String) o);
                    }

                    public void onBooked(String s) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.appointment_success);
                        // Marks the order as booked locally so the rebind shows the cancel button
                        // and the chosen time.
                        orderDetail.order.appointmentStatus = 1;
                        orderDetail.order.appointmentTime = selectedTime;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiException errors show their message, other failures the shared one.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(holder.itemView.getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(holder.itemView.getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registered under the current top activity so the subscription is tracked with that
        // screen.
        RxManager.getInstance().addActivitySubscription(ActivityStack.getInstance().getTopActivity(), subscription);
    }

    @Override
    public void bindData(Integer data, int position) {
        // Integer unboxes to int, so setText treats it as a string resource id.
        title.setText(data);
        // Rows other than the appointment row keep the appointment area hidden but still taking
        // space.
        layoutAppointment.setVisibility(View.INVISIBLE);
        // Payment mode 2 and unknown modes show no payment method text.
        switch (data) {
            case R.string.order_num:
                content.setText(orderDetail.order.orderNum);
                break;
            case R.string.order_time:
                content.setText(orderDetail.order.orderTime);
                break;
            case R.string.payment_mode:
                switch (orderDetail.order.paymentMode) {
                    case 0:
                        content.setText(R.string.wechat_pay);
                        break;
                    case 1:
                        content.setText(R.string.alipay_pay);
                        break;
                    case 3:
                        content.setText(R.string.apple_pay);
                        break;
                    case 4:
                        content.setText(R.string.union_pay);
                        break;
                    case 5:
                        content.setText(R.string.huawei_pay);
                        break;
                    case 6:
                        content.setText(R.string.samsung_pay);
                        break;
                    default:
                        content.setText(null);
                        break;
                }
                break;
            case R.string.transaction_flow:
                content.setText(orderDetail.order.transactionFlow);
                break;
            case R.string.order_amount:
                // Amount rows switch the content text to red.
                content.setTextColor(ContextCompat.getColor(content.getContext(), R.color.text_red));
                content.setText(String.format(moneyFormat, orderDetail.order.orderAmount));
                break;
            case R.string.refund_order_num:
                content.setText(orderDetail.refundInfo.refundOrderNum);
                break;
            case R.string.refund_amount:
                content.setTextColor(ContextCompat.getColor(content.getContext(), R.color.text_red));
                content.setText(String.format(moneyFormat, orderDetail.refundInfo.refundAmount));
                break;
            case R.string.refund_failure_reason:
                content.setText(orderDetail.refundInfo.refundFailureReason);
                break;
            case R.string.payment_failure:
                // The phone number is placed into an HTML-formatted string.
                content.setText(Html.fromHtml(String.format(paymentFailureFormat, orderDetail.phone)));
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(orderDetail.phone)) {
                            // ACTION_DIAL opens the dialer with the number filled in; nothing is
                            // dialed without the user, and an empty phone is ignored.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.phone));
                            v.getContext().startActivity(intent);
                        }
                    }
                });
                break;
            case R.string.oil_station_name:
                content.setText(orderDetail.order.stationName);
                break;
            case R.string.oil_station_address:
                content.setText(orderDetail.order.stationAddress);
                break;
            case R.string.make_an_appointment_to_stop_at_the_station:// 预约停靠
                content.setText(null);
                layoutAppointment.setVisibility(View.VISIBLE);
                appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 1 means booked, so tapping offers cancelling; status 0 opens the
                        // picker; other values do nothing.
                        if (orderDetail.order.appointmentStatus == 1) {
                            showCancelDialog();
                        } else if (orderDetail.order.appointmentStatus == 0) {
                            showDatePicker();
                        }
                    }
                });
                if (orderDetail.order.appointmentStatus == 1) {
                    appointment.setText(R.string.cancel);
                    time.setText(orderDetail.order.appointmentTime);
                } else if (orderDetail.order.appointmentStatus == 0) {
                    appointment.setText(R.string.i_want_to_make_an_appointment);
                    time.setText(null);
                } else {
                    // Any status other than 0 or 1 removes the appointment area entirely.
                    layoutAppointment.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Confirm starts the cancel request and then dismisses; the top activity must be an
     * AppCompatActivity for the cast.
     */
    private void showCancelDialog() {
        MessageDialogFragment
                .newInstance()
                .setTitleVisible(false)
                .setMessageText(hintCancel)
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment dialog, View view) {
                        cancelAppointment();
                        dialog.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show(((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager(), "");
    }

    /**
     * Times range from now to 15 days ahead; 24*60*60*1000*15 is 1,296,000,000 ms, which fits in
     * an int.
     */
    private void showDatePicker() {
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 15)
                .setType(Type.ALL)
                .setThemeColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_blue))
                .setTitleStringId("")
                .setWheelItemTextNormalColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_3))
                .setWheelItemTextSize(15)
                .build();
        if (dialog != null) {
            dialog.show(((AppCompatActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager(), "");
        }
    }

    private void cancelAppointment() {
        // The order id alone identifies the appointment to cancel.
        Disposable subscription = orderApi.cancelBespeak(new IdRequest(orderDetail.order.id))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCancelled((String) o);
                    }

                    public void onCancelled(String s) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.cancel_success);
                        orderDetail.order.appointmentStatus = 0;// 预约状态(1预约中,0预约取消)
                        // Clearing the time keeps the row from showing an old appointment after
                        // the rebind.
                        orderDetail.order.appointmentTime = "";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(holder.itemView.getContext(), apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(holder.itemView.getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addActivitySubscription(ActivityStack.getInstance().getTopActivity(), subscription);
    }
}
