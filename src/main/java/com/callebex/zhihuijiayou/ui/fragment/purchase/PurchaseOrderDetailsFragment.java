/*
 * Shows one purchase order, or its refund, and drives paying, cancelling and refunding it. The
 * order id and refund flag come from the host activity's intent. loadOrderDetail fetches the
 * detail, and bindOrderDetail fills a coupon list and a title list; the title list's footer holds
 * the status text and action buttons. Paying takes two steps: requestPayment asks the server for a
 * payment order for the chosen payType, then payOrder fetches channel data and hands it to the
 * WeChat, Alipay or UnionPay SDK. Results come back through the Alipay subscriber, a local
 * broadcast or onActivityResult, and all of them meet in onPaymentSuccess.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.trade.IdTypeInfo;
import com.callebex.zhihuijiayou.trade.PayPlatformRequest;
import com.callebex.zhihuijiayou.api.response.payment.AlipayOrder;
import com.callebex.zhihuijiayou.api.response.payment.AlipayResult;
import com.callebex.zhihuijiayou.api.response.payment.WechatPayOrder;
import com.callebex.zhihuijiayou.api.response.payment.UnionPayOrder;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.api.response.purchase.OrderDetail;
import com.callebex.zhihuijiayou.api.response.purchase.OrderSubmitResult;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.UrlApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.LoadingTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.adapter.item.ElectronicCouponItem;
import com.callebex.zhihuijiayou.adapter.item.PurchaseOrderDetailsItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PaymentSuccessActivity;
import com.callebex.zhihuijiayou.ui.activity.purchase.ApplyForRefundActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/**
 * initViews must run before initData, because loadOrderDetail uses purchaseOrderApi,
 * purchaseOrderId and isRefund, and only initViews sets them.
 */
public class PurchaseOrderDetailsFragment extends BaseFragment {

    /**
     * These intent extra keys are read in initViews from the host activity's intent, not from the
     * fragment arguments.
     */
    private static final String KEY_PURCHASE_ORDER_ID = "purchase_order_id";
    private static final String KEY_IS_REFUND = "is_refund";

    /**
     * Selects the refund view of the order. It adds the "-2" type to the detail request, switches
     * status handling from order.payStatus to refund.refundStatus, and is passed to each coupon
     * item.
     */
    private boolean isRefund;

    /**
     * Created on the first cancel tap and reused for every later one; showCancelDialog sets its
     * message and listeners again each time.
     */
    private MessageDialogFragment cancelDialog;
    @BindView(R.id.rv_electronic_volume)
    RecyclerView electronicVolumeRv;
    @BindView(R.id.rv_order)
    RecyclerView orderRv;

    private PurchaseOrderApi purchaseOrderApi;
    /**
     * Sent in every server call, and as the "purchase_order_id" extra with each local broadcast
     * and with the success screen.
     */
    private String purchaseOrderId;

    /**
     * Set from the payment dialog just before requestPayment runs; both the server request and
     * payOrder read it.
     */
    private String payType;//支付方式 0 微信 1 支付宝 4银联

    // Minimum interval between two payment requests
    private final long SUBMIT_TIME = 5 * 1000L;
    /**
     * Time an SDK payment was last launched. The starting value of 0 lets the first request
     * through. Only payWechat, startUnionPay, startSePay and startAlipay set it, so a failed
     * server request does not start the wait.
     */
    private long lastPayTime = 0;

    /**
     * Footer views, reassigned by createFooter each time the detail is bound. cancelOrder and
     * onPaymentSuccess update them later and null-check them, because no footer exists until the
     * first detail arrives.
     */
    private TextView titleView;
    private TextView refundView;
    private TextView payView;
    private TextView cancelView;

    /**
     * Created in initViews with the app id; payWechat checks the install state and API level
     * through it before sending a request.
     */
    private IWXAPI wxApi;

    private BroadcastReceiver paymentReceiver;

    /**
     * orderNo and purchaseOrderAmount come from the latest server payment order and are forwarded
     * to the success screen. Both stay null until a requestPayment succeeds.
     */
    private String orderNo;//订单编号
    private String purchaseOrderAmount;//订单金额

    /**
     * Each typed array lists row resource ids, and bindOrderDetail copies one of them into the
     * title list according to the status.
     */
    @BindArray(R.array.purchase_order_details_pending_payment_titles)
    TypedArray pendingPaymentTitles;

    @BindArray(R.array.purchase_order_details_payment_success_titles)
    TypedArray paymentSuccessTitles;

    @BindArray(R.array.purchase_order_details_payment_failure_titles)
    TypedArray paymentFailureTitles;

    @BindArray(R.array.purchase_order_details_refunded_titles)
    TypedArray refundedTitles;

    @BindArray(R.array.purchase_order_details_refund_failure_titles)
    TypedArray refundFailureTitles;

    private UrlApi urlApi;

    /**
     * Leaves the arguments empty, because the order id and refund flag are read from the activity
     * intent instead.
     */
    public static PurchaseOrderDetailsFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseOrderDetailsFragment fragment = new PurchaseOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The receiver registered here is unregistered in onDestroy, and the two services created
        // below serve every later request.
        registerPaymentReceiver();
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);
        purchaseOrderApi = HttpClient.createService(PurchaseOrderApi.class);
        urlApi = HttpClient.createService(UrlApi.class);

        electronicVolumeRv.setNestedScrollingEnabled(false);
        orderRv.setNestedScrollingEnabled(false);

        // A missing id extra leaves purchaseOrderId null. A missing refund flag defaults to false,
        // which gives the payment view.
        Intent intent = getActivity().getIntent();
        purchaseOrderId = intent.getStringExtra(KEY_PURCHASE_ORDER_ID);
        isRefund = intent.getBooleanExtra(KEY_IS_REFUND, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_order_details;
    }

    @Override
    public void initData() {
        loadOrderDetail();
    }

    /**
     * The subscriber is raw, so onNext casts each item to OrderDetail. Only ApiException errors
     * show a toast; other failures leave the screen as it was. Also called after a refund returns,
     * which rebuilds both lists and the footer.
     */
    private void loadOrderDetail() {
        // The refund view sends the type "-2"; the payment view sends null.
        Disposable disposable = purchaseOrderApi.getPurchaseOrderDetails(new IdTypeInfo(purchaseOrderId, isRefund ? "-2" : null))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    public void onOrderDetail(OrderDetail orderDetail) {
                        bindOrderDetail(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onOrderDetail((OrderDetail) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Tracked by RxManager under this fragment, like every chain started here.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Builds two lists from one detail: the coupons, each drawn by ElectronicCouponItem in refund
     * or payment mode, and one row per title resource id, each drawn by PurchaseOrderDetailsItem.
     * Auto load is turned off on both adapters, so no further pages are requested.
     */
    private void bindOrderDetail(OrderDetail orderDetail) {
        LoadMoreAdapter<ElectronicCoupon> couponAdapter = new LoadMoreAdapter<ElectronicCoupon>(orderDetail.coupons) {
            @Override
            protected ItemViewHolder.ItemDelegate<ElectronicCoupon> getItemDelegate(int viewType) {
                return new ElectronicCouponItem(isRefund);
            }
        };

        couponAdapter.getLoadMoreHelper().setAutoLoad(false);
        electronicVolumeRv.setAdapter(couponAdapter);

        // The status picks the title set. Refund status 0 and 1 share the refunded titles, and pay
        // status 0 and 1 share the pending ones. For example, payStatus 2 copies each id of
        // paymentSuccessTitles. Any other status leaves the list empty, so only the footer shows.
        List<Integer> titles = new ArrayList<>();
        if (isRefund) {
            switch (orderDetail.refund.refundStatus) {
                case 0:
                case 1://已退款
                    for (int i = 0; i < refundedTitles.length(); i++) {
                        // An entry that is not a resource gives the default 0.
                        titles.add(refundedTitles.getResourceId(i, 0));
                    }

                    break;
                case 2://退款失败
                    for (int i = 0; i < refundFailureTitles.length(); i++) {
                        titles.add(refundFailureTitles.getResourceId(i, 0));
                    }

                    break;
            }
        } else {
            switch (orderDetail.order.payStatus) {
                case 0 :
                case 1://未支付
                    for (int i = 0; i < pendingPaymentTitles.length(); i++) {
                        titles.add(pendingPaymentTitles.getResourceId(i, 0));
                    }

                    break;
                case 2://支付成功
                    for (int i = 0; i < paymentSuccessTitles.length(); i++) {
                        titles.add(paymentSuccessTitles.getResourceId(i, 0));
                    }

                    break;
                case 3://支付失败
                    for (int i = 0; i < paymentFailureTitles.length(); i++) {
                        titles.add(paymentFailureTitles.getResourceId(i, 0));
                    }

                    break;
            }
        }

        LoadMoreAdapter<Integer> titleAdapter = new LoadMoreAdapter<Integer>(titles) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new PurchaseOrderDetailsItem(orderDetail);
            }
        };
        titleAdapter.getLoadMoreHelper().setAutoLoad(false);
        // The footer is built from the same detail and carries the status text and the action
        // buttons.
        titleAdapter.getLoadMoreHelper().addFooter(createFooter(orderDetail));

        // The cache size equals the row count; for example, 6 titles keep all 6 rows cached
        // without rebinding.
        orderRv.setItemViewCacheSize(titles.size());
        orderRv.setAdapter(titleAdapter);
    }

    /**
     * Inflates with attach set to false and leaves adding the view to the adapter. The four view
     * fields are reassigned here, so after a reload they point at the new footer. Buttons keep the
     * layout's own visibility unless the order is pending or paid.
     */
    private View createFooter(OrderDetail orderDetail) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_purchase_order_details_footer, orderRv, false);
        titleView = (TextView) view.findViewById(R.id.title);
        refundView = (TextView) view.findViewById(R.id.initiate_refund);
        payView = (TextView) view.findViewById(R.id.to_pay_for);
        cancelView = (TextView) view.findViewById(R.id.cancel_order);

        if (isRefund) {
            // Refund status 0, 1 and 2 map to refunding, refunded and refund failure. Any other
            // value leaves the title as inflated.
            switch (orderDetail.refund.refundStatus) {
                case 0:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleView.setText(R.string.refunding);

                    break;
                case 1:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleView.setText(R.string.refunded);

                    break;
                case 2:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleView.setText(R.string.refund_failure);

                    break;
            }
        } else {
            switch (orderDetail.order.payStatus) {
                // Pay status 0 reads as cancelled in the footer, while the title rows group it
                // with pending.
                case 0:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleView.setText(R.string.canceled);

                    break;
                case 1://未支付
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleView.setText(R.string.pending_payment);

                    // Only an unpaid order offers pay and cancel.
                    payView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.VISIBLE);

                    payView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog();
                        }
                    });

                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelDialog();
                        }
                    });

                    break;
                case 2:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
                    titleView.setText(R.string.payment_success);
                    // Refund is offered only while refundableNum is above 0; with 0 refundable
                    // items the button stays hidden.
                    if (orderDetail.order.refundableNum > 0) {
                        refundView.setVisibility(View.VISIBLE);

                        refundView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), ApplyForRefundActivity.class);
                                intent.putExtra("purchase_order_details", orderDetail);
                                // onActivityResult matches request code 110 to reload the detail
                                // and announce the refund.
                                startActivityForResult(intent, 110);
                            }
                        });
                    }

                    break;
                case 3:
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleView.setText(R.string.payment_failure);

                    break;
            }
        }

        return view;
    }

    /**
     * Nothing is sent until the user confirms. Confirm starts cancelOrder and then dismisses the
     * dialog, so the request keeps running after the dialog closes.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) cancelDialog = MessageDialogFragment.newInstance();

        cancelDialog
                .setTitleVisible(false)
                .setMessageText(getString(R.string.hint_cancel_order))
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment dialogFragment, View v) {
                        cancelOrder();

                        dialogFragment.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    /**
     * On success the footer switches to the cancelled state locally instead of reloading, and
     * other screens learn of it through the cancel broadcast. The reply is cast to String and not
     * otherwise used.
     */
    private void cancelOrder() {
        Disposable disposable = purchaseOrderApi.cancelOrder(new IdRequest(purchaseOrderId))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    public void onCancelSuccess(String reply) {
                        ToastUtils.showShort(getContext(), R.string.cancel_success);

                        if (titleView != null) {
                            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                            titleView.setText(R.string.canceled);
                        }

                        if (payView != null) payView.setVisibility(View.GONE);
                        if (cancelView != null) cancelView.setVisibility(View.GONE);

                        sendLocalBroadcast("action.purchase.order.cancel.success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onCancelSuccess((String) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * payType is the code the payment dialog returned. Any code other than 0, 1, 4, 5 or 6 does
     * nothing after the server has already created the payment order. Codes 5 and 6 use the same
     * area request as 4, but launch the UnionPay SE flow with a different SE type constant.
     */
    private void payOrder(String orderNo) {
        switch (payType) {
            case "0"://微信支付
                payWechatOrder(orderNo);

                break;
            case "1"://支付宝支付
                payAlipayOrder(orderNo);

                break;
            case "4"://银联支付
                payUnionPayOrder(orderNo);

                break;
            case "5":
                paySePayOrder(orderNo, AppConstants.HUAWEI_SE_TYPE);

                break;
            case "6":
                paySePayOrder(orderNo, AppConstants.SAMSUNG_SE_TYPE);

                break;
        }
    }

    /**
     * A new dialog is created on each tap. Picking a mode stores it in payType before
     * requestPayment reads it.
     */
    private void showPaymentDialog() {
        // 获取支付方式
        PaymentDialogFragment paymentDialogFragment = PaymentDialogFragment.newInstance();
        paymentDialogFragment.setPaymentModeListener(new PaymentDialogFragment.OnPaymentModeListener() {
            @Override
            public void onPaymentModeSelected(String mode) {
                payType = mode;

                requestPayment();
            }
        });
        paymentDialogFragment.show(getChildFragmentManager(), "");
    }

    private void requestPayment() {
        // Five-second wait after a launch. For example, with a launch at 100000 ms, a tap at
        // 103000 ms gives a difference of 3000, which is below 5000, so it returns; a tap at
        // 106000 ms gives 6000 and goes ahead.
        if (System.currentTimeMillis() - lastPayTime < SUBMIT_TIME) return;

        // Asks RxManager to dispose what it holds for this fragment before the new chain is added.
        RxManager.getInstance().disposeSupportFragment(this);
        // Step one: the server creates the payment order for this purchase and the chosen channel.
        Disposable disposable = purchaseOrderApi.payPurchaseOrder(new PayPlatformRequest(purchaseOrderId, payType))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    public void onSubmitResult(OrderSubmitResult submitResult) {
                        // Kept so onPaymentSuccess can pass them to the success screen.
                        orderNo = submitResult.orderNo;
                        purchaseOrderAmount = submitResult.amount;

                        // The channel fetch receives payOrderNo, a separate field from orderNo.
                        payOrder(submitResult.payOrderNo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSubmitResult((OrderSubmitResult) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Step two for WeChat: fetches the pay parameters for the payment order. Only the first entry
     * is used. A null or empty list does nothing, and an exception while launching is printed, not
     * shown.
     */
    private void payWechatOrder(String orderNo) {
        Disposable disposable = urlApi.fetchWechatPayOrders(orderNo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    public void handleList(List<WechatPayOrder> orders) {
                        try {
                            if (orders != null && orders.size() > 0) {
                                WechatPayOrder order = orders.get(0);

                                payWechat(order);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleList((List) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Same shape as payWechatOrder; the only value taken from the first entry is the UnionPay
     * transaction number tn.
     */
    private void payUnionPayOrder(String orderNo) {
        Disposable disposable = urlApi.fetchUnionPayOrders(orderNo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    public void handleList(List<UnionPayOrder> unionPayOrders) {
                        try {
                            if (unionPayOrders != null && unionPayOrders.size() > 0) {
                                UnionPayOrder order = unionPayOrders.get(0);

                                startUnionPay(order.tn);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleList((List) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Shares the UnionPay fetch with payUnionPayOrder. Only the launch differs, which passes
     * seType through.
     */
    private void paySePayOrder(String orderNo, final String seType) {
        Disposable disposable = urlApi.fetchUnionPayOrders(orderNo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    public void handleList(List<UnionPayOrder> unionPayOrders) {
                        try {
                            if (unionPayOrders != null && unionPayOrders.size() > 0) {
                                UnionPayOrder order = unionPayOrders.get(0);

                                startSePay(order.tn, seType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleList((List) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Fetches the order string and hands the first entry's orderInfo to startAlipay.
     */
    private void payAlipayOrder(String orderNo) {
        Disposable disposable = urlApi.fetchAlipayOrders(orderNo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    public void handleList(List<AlipayOrder> alipayOrders) {
                        try {
                            if (alipayOrders != null && alipayOrders.size() > 0) {
                                AlipayOrder order = alipayOrders.get(0);

                                startAlipay(order.orderInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleList((List) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Requires WeChat to be installed and to report an API level of at least
     * PAY_SUPPORTED_SDK_INT; otherwise a toast is shown instead. A null appId returns silently
     * before lastPayTime is set, so the next tap is not held back.
     */
    private void payWechat(WechatPayOrder pay) {
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            if (pay.appId == null) return;

            // Marks the launch for the five-second wait in requestPayment.
            lastPayTime = System.currentTimeMillis();
            PayReq request = new PayReq();
            request.appId = pay.appId;
            request.partnerId = pay.partnerId;
            request.prepayId = pay.prepayId;
            request.nonceStr = pay.nonceStr;
            request.timeStamp = pay.timeStamp;
            request.packageValue = pay.packageValue;
            request.sign = pay.sign;
            // In this fragment, the WeChat outcome is handled only through the local broadcast
            // that registerPaymentReceiver listens for.
            wxApi.sendReq(request);
        } else {
            ToastUtils.showShort(getContext(), "请安装微信5.0以上的版本再尝试支付");
        }
    }

    private void startUnionPay(String tn) {
        // A null tn returns without starting the wait. The outcome comes back through
        // onActivityResult as the "pay_result" extra.
        if (tn == null) return;
        lastPayTime = System.currentTimeMillis();
        UPPayAssistEx.startPay(getContext(), null, null, tn, AppConstants.UNION_PAY_MODE);
    }

    private void startSePay(String tn, String seType) {
        // A null tn returns before the wait starts, as in startUnionPay.
        if (tn == null) return;
        lastPayTime = System.currentTimeMillis();
        // seType decides which SE channel is used; the result also arrives through "pay_result".
        UPPayAssistEx.startSEPay(getContext(), null, null, tn, AppConstants.UNION_PAY_MODE, seType);
    }

    private void startAlipay(final String orderInfo) {
        // The PayTask is built here with the activity, on the calling thread, and then used on the
        // worker thread.
        if (orderInfo == null) return;

        lastPayTime = System.currentTimeMillis();
        final PayTask payTask = new PayTask(getActivity());
        // Alipay's payV2 blocks, so it runs off the main thread
        Disposable disposable = (Disposable) Flowable.fromArray(new String[]{orderInfo})
                .flatMap(new Function() {
                    public Publisher<AlipayResult> pay(String s) throws Exception {
                        return Flowable.fromArray(new AlipayResult[]{new AlipayResult(payTask.payV2(s, true))});
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return pay((String) o);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber() {
                    public void onResult(AlipayResult result) {
                        result.getResult();
                        // Only the status "9000" counts as success; every other status shows the
                        // failure toast and leaves the footer unchanged.
                        if (TextUtils.equals(result.getResultStatus(), "9000")) {
                            ToastUtils.showShort(getContext(), R.string.payment_success);
                            onPaymentSuccess();
                        } else {
                            ToastUtils.showShort(getContext(), R.string.payment_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtils.showShort(getContext(), apiException.getErrorMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((AlipayResult) o);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Listens on the local broadcast bus for both WeChat actions, but only the success action
     * leads to onPaymentSuccess; a failure broadcast changes nothing here.
     */
    private void registerPaymentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.wx.payment.success");
        intentFilter.addAction("action.wx.payment.failure");

        paymentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action.wx.payment.success".equals(action)) {
                    onPaymentSuccess();
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(paymentReceiver, intentFilter);
    }

    /**
     * Only RESULT_OK results are handled. Request code 110 is the refund screen, and every other
     * code is read as a UnionPay result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 110://申请退款

                loadOrderDetail();

                sendLocalBroadcast("action.purchase.order.refund.success");

                break;
            default:
                // "pay_result" is compared ignoring case, so "SUCCESS" counts as success. "fail"
                // and "cancel" share the failure toast, and any other value, or none, does
                // nothing.
                if (intent == null) return;
                String result = intent.getStringExtra("pay_result");
                if ("success".equalsIgnoreCase(result)) {
                    ToastUtils.showShort(getContext(), R.string.payment_success);
                    onPaymentSuccess();
                } else if ("fail".equalsIgnoreCase(result) || "cancel".equalsIgnoreCase(result)) {
                    ToastUtils.showShort(getContext(), R.string.payment_failure);
                }
        }
    }

    /**
     * 支付成功回调
     */
    private void onPaymentSuccess() {
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
            titleView.setText(R.string.payment_success);

            if (payView != null) payView.setVisibility(View.GONE);
            if (cancelView != null) cancelView.setVisibility(View.GONE);
        }

        sendLocalBroadcast("action.purchase.order.payment.success");

        Intent intent = new Intent(getContext(), PaymentSuccessActivity.class);
        intent.putExtra("purchase_order_id", purchaseOrderId);
        intent.putExtra("purchase_order_amount", purchaseOrderAmount);
        intent.putExtra("order_no", orderNo);
        startActivity(intent);
    }

    /**
     * Every broadcast this fragment sends carries the purchase order id as the "purchase_order_id"
     * extra.
     */
    private void sendLocalBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("purchase_order_id", purchaseOrderId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews; the null check covers a fragment destroyed
        // before initViews ran.
        if (paymentReceiver != null) LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(paymentReceiver);
    }
}
