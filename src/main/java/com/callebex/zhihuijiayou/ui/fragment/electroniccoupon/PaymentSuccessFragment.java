/*
 * Shows the payment-success screen for a purchase order: the paid amount and order number come
 * from the host activity's intent, and two requests started in initData fill in the transaction
 * time and the appointment number. initViews must run before initData, because it creates the two
 * API services and reads the ids the requests send. A click on make_an_appointment opens a time
 * picker that calls back into onDateSet, which books the appointment through makeAppointment and,
 * on success, swaps the appointment layout for the success layout. The other two buttons start a
 * new activity and finish the host activity.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.order.OrderQueryRequest;
import com.callebex.zhihuijiayou.order.OrderNoRequest;
import com.callebex.zhihuijiayou.order.model.OrderDetail;
import com.callebex.zhihuijiayou.order.model.OrderReply;
import com.callebex.zhihuijiayou.api.BespeakApi;
import com.callebex.zhihuijiayou.api.PayApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilPaymentActivity;
import com.callebex.zhihuijiayou.ui.activity.purchase.PurchaseOrderDetailsActivity;
import com.callebex.zhihuijiayou.util2.DateUtil;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 支付成功
 */
public class PaymentSuccessFragment extends BaseFragment implements OnDateSetListener {

    /**
     * Shows the paid amount, set once in initViews from the purchase_order_amount extra through a
     * format string.
     */
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.order_num)
    TextView orderNum;
    /**
     * Filled from the date in the payCallback reply; keeps its layout text when that reply has no
     * detail.
     */
    @BindView(R.id.transaction_time)
    TextView transactionTime;

    /**
     * Set through Html.fromHtml, so markup in the format string is rendered rather than shown as
     * text.
     */
    @BindView(R.id.appointment_number)
    TextView appointmentNumber;

    /**
     * Visible until a booking succeeds, when it is hidden and appointmentSuccessLayout is shown
     * instead.
     */
    @BindView(R.id.layout_appointment)
    LinearLayout appointmentLayout;

    @BindView(R.id.appointment_success_number)
    TextView appointmentSuccessNumber;

    @BindView(R.id.layout_appointment_success)
    LinearLayout appointmentSuccessLayout;

    /**
     * Non-null only when the host intent carried add_oil_bundle; it decides where the
     * payment_success button leads.
     */
    private Bundle addOilBundle;

    /**
     * Sent with both appointment requests and passed to whichever activity the details or
     * payment_success button opens.
     */
    private String purchaseOrderId;
    /**
     * Displayed as the order number and sent to payCallback to look up the transaction time.
     */
    private String orderNo;
    private BespeakApi bespeakService;
    private PayApi orderService;

    @Override
    protected void initView() {

    }

    /**
     * Reads every input from the host activity's intent, not from fragment arguments, so the empty
     * bundle set in newInstance carries nothing.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        bespeakService = HttpClient.createService(BespeakApi.class);
        orderService = HttpClient.createService(PayApi.class);
        addOilBundle = getActivity().getIntent().getBundleExtra("add_oil_bundle");
        purchaseOrderId = getActivity().getIntent().getStringExtra("purchase_order_id");
        orderNo = getActivity().getIntent().getStringExtra("order_no");

        orderNum.setText(orderNo);
        money.setText(String.format(getString(R.string.format_payment_success_money), getActivity().getIntent().getStringExtra("purchase_order_amount")));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picker's lower bound is fixed when it opens, so a choice can fall behind the clock
        // by the time it is confirmed: opened and set to 10:00 but confirmed at 10:02, the time is
        // rejected here and no request is sent.
        if (millseconds < System.currentTimeMillis()) {
            ToastUtils.showShort(getContext(), R.string.hint_invalid_appointment_time);
            return;
        }
        makeAppointment(DateUtil.format(millseconds));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_success;
    }

    @Override
    public void initData() {
        // Both requests start together, and each writes only to its own view.
        loadTransactionTime();
        loadAppointmentNumber();
    }

    @OnClick({R.id.payment_success, R.id.make_an_appointment, R.id.details})
    public void onViewClicked(View view) {
        // The intent stays null for make_an_appointment, so that click opens the picker without
        // leaving or finishing the screen.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.make_an_appointment:
                showDatePicker();
                break;
            case R.id.details:
                // The details page receives only the purchase order id.
                intent = new Intent(getContext(), PurchaseOrderDetailsActivity.class);
                intent.putExtra("purchase_order_id", purchaseOrderId);
                break;
            case R.id.payment_success:
                // With no add_oil_bundle the user goes to AddOilActivity with the purchase order
                // id; otherwise the bundle is passed on to AddOilPaymentActivity.
                if (addOilBundle == null) {
                    intent = new Intent(getContext(), AddOilActivity.class);
                    intent.putExtra("refueling_type", 556);
                    intent.putExtra("purchase_order_id", purchaseOrderId);
                } else {
                    intent = new Intent(getContext(), AddOilPaymentActivity.class);
                    intent.putExtra("add_oil_bundle", addOilBundle);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // Finishing the host activity after starting the next one means Back does not return
            // to this success screen.
            getActivity().finish();
        }
    }

    public static PaymentSuccessFragment newInstance() {
        // The arguments bundle stays empty; the data arrives through the host intent instead.
        Bundle args = new Bundle();
        PaymentSuccessFragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showDatePicker() {
        // Both bounds are read from the clock when the dialog opens, which is why onDateSet checks
        // the chosen time again.
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                // latest selectable time: 15 days from now
                .setMaxMillseconds(System.currentTimeMillis() + 1296000000L)
                .setType(Type.ALL)
                .setThemeColor(ContextCompat.getColor(getContext(), R.color.text_blue))
                .setTitleStringId("")
                .setWheelItemTextNormalColor(ContextCompat.getColor(getContext(), R.color.gray_9))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(getContext(), R.color.gray_3))
                .setWheelItemTextSize(15)
                .build();
        if (dialog != null) {
            dialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 预约
     *
     * @param date 预约时间
     */
    private void makeAppointment(String date) {
        // Sends the formatted time with the purchase order id. Only a String reply emitted by
        // onNext moves the screen into the success state.
        Disposable subscription = bespeakService.bespeak(new OrderQueryRequest(date, purchaseOrderId))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    // Called only from onNext. The reply text fills the success-number format
                    // shown in appointmentSuccessLayout.
                    public void showAppointmentSuccess(String reply) {
                        ToastUtils.showShort(getContext(), R.string.appointment_success);
                        appointmentLayout.setVisibility(View.GONE);
                        appointmentSuccessLayout.setVisibility(View.VISIBLE);
                        appointmentSuccessNumber.setText(String.format(getString(R.string.format_appointment_success_number), reply));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiException messages reach the user; any other failure shows the
                        // shared request-failed message. The form stays as it was.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked, so this request must emit a String.
                        showAppointmentSuccess((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Registers the subscription with RxManager under this fragment; the other two requests do
        // the same.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    /**
     * 查询预约号码
     */
    private void loadAppointmentNumber() {
        // Asks for the appointment number using today's date from DateUtil and the purchase order
        // id.
        Disposable subscription = bespeakService.queryBespeakNum(new OrderQueryRequest(DateUtil.currentDate(), purchaseOrderId))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    public void showAppointmentNumber(String reply) {
                        appointmentNumber.setText(Html.fromHtml(String.format(getString(R.string.format_appointment_number), reply)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // As with the booking reply, the value is cast to String without a check.
                        showAppointmentNumber((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }

    /**
     * 查询交易时间
     */
    private void loadTransactionTime() {
        // Looks up the payment by order number; the date in the returned OrderReply becomes the
        // displayed transaction time.
        Disposable subscription = orderService.payCallback(new OrderNoRequest(orderNo))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    public void showTransactionTime(OrderReply orderReply) {
                        OrderDetail orderDetail = orderReply.reply;
                        // A reply with a null detail leaves the transaction time unchanged and
                        // raises no error.
                        if (orderDetail != null) {
                            transactionTime.setText(orderDetail.date);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the other two requests: the ApiException message if
                        // there is one, otherwise the shared request-failed text.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // A reply of any other type fails this cast.
                        showTransactionTime((OrderReply) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }
}
