/*
 * Drives the refueling checkout screen. It reads the station, fuel and amount from the host
 * activity's "add_oil_bundle" extra, lists the user's electronic coupons for that station and
 * fuel, and offers payment modes chosen by querying the UnionPay SDK for SE pay info. Confirming
 * payment creates a refueling order from the selected coupons and platform code. The reply either
 * settles at once, opening the success or order-details screen, or carries a url that payByMode
 * hands to the WeChat, Alipay or UnionPay (plain or SE) flow. Alipay's result comes back
 * in-process, WeChat's by local broadcast and a "pay_result" extra through onActivityResult, and a
 * success on any of these paths calls checkPayResult, which asks the server for the order state
 * before navigating. paymentParams, the coupon lists, orderId and lastPayTime are shared across
 * these steps, and every Rx subscription is registered with RxManager under this fragment.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.adapter.item.PaymentModeItem;
import com.callebex.zhihuijiayou.adapter.item.SelectElectronicCouponItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.api.PayApi;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.RefuelingOrderApi;
import com.callebex.zhihuijiayou.api.UrlApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.trade.IdNumberRequest;
import com.callebex.zhihuijiayou.trade.ShopGoodsRequest;
import com.callebex.zhihuijiayou.order.OrderNoRequest;
import com.callebex.zhihuijiayou.payment.PaymentRequest;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.api.response.payment.AlipayOrder;
import com.callebex.zhihuijiayou.api.response.payment.AlipayResult;
import com.callebex.zhihuijiayou.api.response.payment.WechatPayOrder;
import com.callebex.zhihuijiayou.api.response.payment.UnionPayOrder;
import com.callebex.zhihuijiayou.order.model.OrderDetail;
import com.callebex.zhihuijiayou.order.model.OrderReply;
import com.callebex.zhihuijiayou.shop.model.Coupon;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.LoadingTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderDetailsActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilPaymentSuccessActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PurchaseElectronicCouponActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油支付界面
 * 1. 如果没有电子加油券，可以点击立即购买到购买电子加油券的界面;
 * 2. 如果有电子加油券，选择后可以点击确认支付;
 * 3. 按所选的支付方式跳入对应的支付界面;
 */
public class AddOilPaymentFragment extends BaseFragment {

    /**
     * Compared case-insensitively in onActivityResult against the "pay_result" extra; "fail" and
     * "cancel" both end in the same payment_failure toast, and only "success" leads on to
     * checkPayResult.
     */
    private static final String FAILURE = "fail";
    private static final String SUCCESS = "success";
    private static final String CANCEL = "cancel";

    /**
     * Time in milliseconds when a payment SDK was last launched; only the start methods set it,
     * and submitPayment ignores taps within 5000 ms of it. Starting at 0 lets the first tap
     * through, since the current time is far past 5000.
     */
    private long lastPayTime = 0;

    /**
     * Taken from the "add_oil_bundle" extra in initViews; shopName and shopId also go into the
     * GasStation handed to the purchase screen, while shopCode is used only for the coupon query.
     */
    private String shopName;
    private String shopId;
    private String shopCode;

    /**
     * oils is the goods code sent both with the order and with the coupon query. refuelingAmount
     * is the order amount as text and is parsed with BigDecimal by both update methods, so it has
     * to be a plain decimal string such as "200" or BigDecimal throws.
     */
    private String oils;
    private String refuelingAmount;
    /**
     * Kept whole so the purchase-now path can forward it unchanged to the purchase screen.
     */
    private Bundle addOilBundle;
    /**
     * Request body for createRefuelingOrder, filled from the bundle in initViews; payPlatformCode
     * is changed by the row click listener in initView and couponsList is rebuilt on each
     * submitPayment.
     */
    private PaymentRequest paymentParams = new PaymentRequest();
    /**
     * Pairs of title and icon resource ids for the payment rows; row clicks look up the title here
     * by layout position, so this list's order must match the adapter's order.
     */
    private List<IntPair> paymentModes = new ArrayList<>();
    /**
     * Both lists are put on the host activity's Intent in initViews. Nothing in this class adds to
     * them, but the payment click, submitPayment and the two update methods read whatever they
     * hold when called.
     */
    private ArrayList<Coupon> purchaseCouponList = new ArrayList<>();
    private ArrayList<ElectronicCoupon> myCouponList = new ArrayList<>();

    /**
     * Order number from the last order reply that carried a payment url; checkPayResult sends it,
     * so it has to be set before any payment result comes back.
     */
    private String orderId;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * Built with AppConstants.WX_APP_ID in initViews; startWechatPay checks the installed app
     * through it before sending a PayReq.
     */
    private IWXAPI wxApi;
    private LoadMoreAdapter<IntPair> paymentModeAdapter;
    private RefuelingOrderApi orderService;
    private UrlApi paymentService;
    private PurchaseOrderApi couponService;
    private PayApi payResultService;

    /**
     * Listens for the local WeChat payment broadcasts; it is registered first in initViews and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver payResultReceiver;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.oil_mass)
    TextView oilMass;
    @BindView(R.id.payment_info)
    TextView paymentInfo;

    @BindView(R.id.payment)
    Button payment;

    @BindView(R.id.no_coupons_layout)
    LinearLayout noCouponsLayout;
    @BindView(R.id.yes_coupons_layout)
    LinearLayout yesCouponsLayout;

    /**
     * Three title/icon array pairs, one per payment-mode set; loadPaymentModes reads both arrays
     * of a pair with the same index, so within a pair the entries must be in matching order.
     */
    @BindArray(R.array.payment_mode_normal_titles)
    TypedArray normalTitles;
    @BindArray(R.array.payment_mode_normal_icons)
    TypedArray normalIcons;
    @BindArray(R.array.payment_mode_huawei_titles)
    TypedArray huaweiTitles;
    @BindArray(R.array.payment_mode_huawei_icons)
    TypedArray huaweiIcons;
    @BindArray(R.array.payment_mode_samsung_titles)
    TypedArray samsungTitles;
    @BindArray(R.array.payment_mode_samsung_icons)
    TypedArray samsungIcons;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recycler_view_pay)
    RecyclerView payRecyclerView;


    /**
     * Arguments stay empty; the screen's data is read from the host activity's Intent in initViews
     * instead.
     */
    public static AddOilPaymentFragment newInstance() {
        Bundle args = new Bundle();
        AddOilPaymentFragment fragment = new AddOilPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_oil_payment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered before anything else, so the receiver is in place before any WeChat payment
        // can be started.
        registerPayReceiver();

        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);
        orderService = HttpClient.createService(RefuelingOrderApi.class);
        paymentService = HttpClient.createService(UrlApi.class);
        couponService = HttpClient.createService(PurchaseOrderApi.class);
        payResultService = HttpClient.createService(PayApi.class);

        // Turned off so the coupon list does not take part in nested scrolling and moves with its
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The 8 dp gap is converted to pixels for the current screen density before it reaches the
        // decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(getContext(), 8)));

        addOilBundle = getActivity().getIntent().getBundleExtra("add_oil_bundle");
        // A missing bundle becomes an empty one, so every getString below yields null instead of
        // failing on a null Bundle. The BigDecimal parsing in the update methods still needs a
        // non-null amount.
        if (addOilBundle == null) {
            addOilBundle = new Bundle();
        }

        shopName = addOilBundle.getString("shop_name");
        shopId = addOilBundle.getString("shop_id");
        shopCode = addOilBundle.getString("shop_code");
        refuelingAmount = addOilBundle.getString("refueling_amount");
        oils = addOilBundle.getString("oils");
        String oilMassValue = addOilBundle.getString("oil_mass");
        String gunNumber = addOilBundle.getString("gun_number");

        paymentParams.shopId = shopId;
        paymentParams.goodsCode = oils;
        paymentParams.amount = refuelingAmount;
        paymentParams.oilsMass = oilMassValue;
        paymentParams.gunNumber = gunNumber;
        // Code "4" is the platform used until a payment row is tapped; payByMode routes it to
        // requestUnionPay.
        paymentParams.payPlatformCode = "4";

        // Index of the chosen payment row, kept on the host activity's Intent; it starts at 0 and
        // is overwritten by the row click listener in initView.
        getActivity().getIntent().putExtra("select_pay_mode", 0);

        // Before any coupon is selected, the button and the price both show the full refueling
        // amount.
        payment.setText(String.format(getString(R.string.format_confirm_payment), refuelingAmount));

        money.setText(String.format(getString(R.string.format_electronic_coupon_money), refuelingAmount));
        name.setText(shopName);
        // The format takes the fuel name, the oil mass and the gun number, in that order.
        oilMass.setText(String.format(getString(R.string.format_add_oil_payment_oil_mass), addOilBundle.getString("oils_name"), oilMassValue, gunNumber));
        getActivity().getIntent().putParcelableArrayListExtra("purchase_coupon_list", purchaseCouponList);
        getActivity().getIntent().putParcelableArrayListExtra("purchase_my_coupon_list", myCouponList);
    }

    /**
     * Asks the UnionPay SDK for the device's SE pay info and fills paymentModes from the matching
     * title/icon arrays: HUAWEI_SE_TYPE and SAMSUNG_SE_TYPE get their own sets, and any other type
     * or an error gets the normal set. The adapter is only created inside the callback, so
     * paymentModeAdapter stays null until the SDK answers, which is why the click listener in
     * initView checks it.
     */
    private void loadPaymentModes() {
        UPPayAssistEx.getSEPayInfo(getContext(), new UPQuerySEPayInfoCallback() {
            @Override
            public void onError(String seName, String seType, String errorCode, String errorDesc) {
                // On error the normal set is used, so payment modes are still offered without SE
                // info.
                for (int i = 0; i < normalTitles.length(); i++) {
                    // getResourceId returns the fallback 0 for an entry that is not a resource
                    // reference.
                    paymentModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));
                }

                paymentModeAdapter = new LoadMoreAdapter<IntPair>(paymentModes) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                        return new PaymentModeItem();
                    }
                };

                // Auto-load is turned off because the whole list is present from the start.
                paymentModeAdapter.getLoadMoreHelper().setAutoLoad(false);
                // Sizing the view cache to the number of modes lets every row's view be cached
                // rather than recycled when it scrolls off.
                payRecyclerView.setItemViewCacheSize(paymentModes.size());
                payRecyclerView.setAdapter(paymentModeAdapter);
            }

            @Override
            public void onResult(String seName, String seType, int cardNumber, Bundle reserved) {
                // seType picks the set; for example, a result whose type equals HUAWEI_SE_TYPE
                // shows the huawei titles and icons, and in initView a row titled huawei_pay maps
                // to code "5".
                if (AppConstants.HUAWEI_SE_TYPE.equals(seType)) {
                    for (int i = 0; i < huaweiTitles.length(); i++) {
                        paymentModes.add(new IntPair(huaweiTitles.getResourceId(i, 0), huaweiIcons.getResourceId(i, 0)));
                    }
                } else if (AppConstants.SAMSUNG_SE_TYPE.equals(seType)) {
                    for (int i = 0; i < samsungTitles.length(); i++) {
                        paymentModes.add(new IntPair(samsungTitles.getResourceId(i, 0), samsungIcons.getResourceId(i, 0)));
                    }
                } else {
                    for (int i = 0; i < normalTitles.length(); i++) {
                        paymentModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));
                    }
                }

                // Same adapter setup as in onError, now over whichever set the branches above
                // appended.
                paymentModeAdapter = new LoadMoreAdapter<IntPair>(paymentModes) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                        return new PaymentModeItem();
                    }
                };

                paymentModeAdapter.getLoadMoreHelper().setAutoLoad(false);
                payRecyclerView.setItemViewCacheSize(paymentModes.size());
                payRecyclerView.setAdapter(paymentModeAdapter);
            }
        });
    }

    @Override
    public void initData() {
        // Both loads start here and answer independently; neither reads the other's result.
        loadPaymentModes();
        loadCoupons();
    }

    /**
     * Fetches the user's coupons usable at this station (shopCode) for this fuel (oils) and passes
     * them to showCoupons. Errors only show a toast, leaving both coupon layouts as they were.
     */
    private void loadCoupons() {
        Disposable disposable = couponService.listMyCouponsByShop(new ShopGoodsRequest(shopCode, oils))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<ElectronicCoupon>>() {
                    @Override
                    public void onNext(List<ElectronicCoupon> data) {
                        showCoupons(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An ApiException carries a server message, which is shown; any other
                        // failure gets the generic request_failed text. Every request in this
                        // class handles errors the same way.
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Registered with RxManager under this fragment, like every subscription made here.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * A null or empty list reveals only the no-coupons layout with its purchase button, and the
     * confirm button is left as it was. Otherwise the coupon list, the confirm button and a prompt
     * with the full amount are shown.
     */
    private void showCoupons(List<ElectronicCoupon> coupons) {
        if (coupons == null || coupons.size() <= 0) {
            noCouponsLayout.setVisibility(View.VISIBLE);
            return;
        }

        yesCouponsLayout.setVisibility(View.VISIBLE);
        payment.setVisibility(View.VISIBLE);
        title.setText(R.string.choose_electronic_add_oil_coupon);
        paymentInfo.setText(Html.fromHtml(String.format(getString(R.string.format_choose_electronic_coupon), refuelingAmount)));

        LoadMoreAdapter<ElectronicCoupon> adapter = new LoadMoreAdapter<ElectronicCoupon>(coupons) {
            @Override
            protected ItemViewHolder.ItemDelegate<ElectronicCoupon> getItemDelegate(int viewType) {
                // Each row delegate is given this fragment, whose public updateSelectedCouponInfo
                // and updatePurchaseInfo it can call.
                return new SelectElectronicCouponItem(AddOilPaymentFragment.this);
            }
        };
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(adapter);
    }


    /**
     * purchase_now leaves for the coupon purchase screen; payment submits only when myCouponList
     * holds at least one coupon.
     */
    @OnClick({R.id.payment, R.id.purchase_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.purchase_now:
                // The purchase screen gets the station as a GasStation plus the original bundle,
                // and the host activity is finished so this screen is not left behind it.
                GasStation gasStation = new GasStation();
                gasStation.name = shopName;
                gasStation.stationId = shopId;

                Intent intent = new Intent(getContext(), PurchaseElectronicCouponActivity.class);
                intent.putExtra("add_oil_bundle", addOilBundle);
                intent.putExtra("oil_station_info", gasStation);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.payment:
                // With no coupon selected, a toast asks for one and no request is sent.
                if (myCouponList.size() == 0) {
                    ToastUtils.showShort(getContext(), R.string.hint_electronic_add_oil_coupon_payment);
                    return;
                }
                submitPayment();
                break;
        }
    }

    /**
     * Rebuilds couponsList from myCouponList, giving each coupon the number "1", then creates the
     * refueling order unless a payment SDK was launched less than 5 seconds ago. Example: a launch
     * at 10,000 ms blocks a tap at 13,000 ms (3,000 < 5,000) but not one at 16,000 ms.
     */
    private void submitPayment() {
        List<IdNumberRequest> couponsList = new ArrayList<>();
        for (ElectronicCoupon coupon : myCouponList) {
            couponsList.add(new IdNumberRequest(coupon.id, "1"));
        }
        paymentParams.couponsList = couponsList;

        // The guard comes after couponsList is rebuilt, so paymentParams reflects the current
        // selection even when the tap is ignored.
        long diffTime = System.currentTimeMillis() - lastPayTime;
        if (diffTime < 5000) {
            return;
        }

        RxManager.getInstance().disposeSupportFragment(this);
        Disposable disposable = orderService.createRefuelingOrder(paymentParams)
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber<OrderReply>() {
                    @Override
                    public void onNext(OrderReply data) {
                        // An empty url means no external payment is needed and the reply already
                        // holds the order. A null reply does nothing, status "3" opens the order
                        // details and any other status opens the success screen, the same
                        // branching as in checkPayResult.
                        if (TextUtils.isEmpty(data.url)) {
                            OrderDetail detail = data.reply;
                            if (detail == null) {
                                return;
                            }

                            if ("3".equals(detail.status)) {
                                goToOrderDetails(detail.detailId);
                                return;
                            }

                            goToPaySuccess(detail);
                        } else {
                            // A non-empty url is the payment order info passed on to the chosen
                            // platform; orderNo is kept for the later server check.
                            payByMode(data.url);
                            orderId = data.orderNo;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Routes by payPlatformCode: "0" to WeChat, "1" to Alipay, "4" to UnionPay, and "5" or "6" to
     * UnionPay SE pay with HUAWEI_SE_TYPE or SAMSUNG_SE_TYPE as the package name. Any other code
     * starts nothing.
     */
    private void payByMode(String orderInfo) {
        switch (paymentParams.payPlatformCode) {
            case "0":
                requestWechatPay(orderInfo);
                break;
            case "4":
                requestUnionPay(orderInfo);
                break;
            case "1":
                requestAlipay(orderInfo);
                break;
            case "5":
                requestSePayOrder(orderInfo, AppConstants.HUAWEI_SE_TYPE);
                break;
            case "6":
                requestSePayOrder(orderInfo, AppConstants.SAMSUNG_SE_TYPE);
                break;
        }
    }

    /**
     * Fetches UnionPay orders for the order number through the same endpoint as requestUnionPay,
     * but starts SE pay with the given type. Only the first order's tn is used; a null or empty
     * list does nothing.
     */
    private void requestSePayOrder(String orderNo, final String packageName) {
        Disposable disposable = paymentService.fetchUnionPayOrders(orderNo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<UnionPayOrder>>() {
                    @Override
                    public void onNext(List<UnionPayOrder> data) {
                        // Exceptions thrown while starting the SDK are printed and swallowed, so
                        // no toast is shown for them.
                        try {
                            if (data != null && data.size() > 0) {
                                startSePay(data.get(0).tn, packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * A null tn returns before lastPayTime is touched, so the 5-second guard only starts once an
     * SDK is actually launched.
     */
    private void startSePay(String tn, String packageName) {
        if (tn == null) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        UPPayAssistEx.startSEPay(getContext(), null, null, tn, AppConstants.UNION_PAY_MODE, packageName);
    }

    /**
     * Same fetch-first-order pattern as requestUnionPay, with the first AlipayOrder's orderInfo
     * going to payAlipay.
     */
    private void requestAlipay(String orderInfo) {
        Disposable disposable = paymentService.fetchAlipayOrders(orderInfo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<AlipayOrder>>() {
                    @Override
                    public void onNext(List<AlipayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                payAlipay(data.get(0).orderInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * payV2 runs on a new thread through subscribeOn, and its result is handled on the main
     * thread, where the toasts and the waiting dialog are shown. A null orderInfo returns before
     * anything starts.
     */
    private void payAlipay(String orderInfo) {
        if (orderInfo == null) {
            return;
        }

        lastPayTime = System.currentTimeMillis();
        // The PayTask is bound to the host activity and is created here, on the calling thread,
        // before the work moves to the new thread.
        final PayTask payTask = new PayTask(getActivity());
        Disposable disposable = Flowable.fromArray(new String[]{orderInfo})
                .flatMap(new Function<String, Publisher<AlipayResult>>() {
                    @Override
                    public Publisher<AlipayResult> apply(String orderString) throws Exception {
                        return Flowable.fromArray(new AlipayResult[]{new AlipayResult(payTask.payV2(orderString, true))});
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AlipayResult>() {
                    @Override
                    public void onNext(AlipayResult data) {
                        // Only result status "9000" counts as success; it gets a success toast and
                        // a server check through checkPayResult. Any other status shows
                        // payment_failure, and no check is made.
                        data.parseResult();
                        String resultStatus = data.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(getContext(), R.string.payment_success);
                            checkPayResult();
                        } else {
                            ToastUtils.showShort(getContext(), R.string.payment_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Same fetch-first-order pattern again, handing the first WechatPayOrder to startWechatPay.
     */
    private void requestWechatPay(String orderInfo) {
        Disposable disposable = paymentService.fetchWechatPayOrders(orderInfo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<WechatPayOrder>>() {
                    @Override
                    public void onNext(List<WechatPayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                startWechatPay(data.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Requires WeChat to be installed with a supported API level of at least
     * Build.PAY_SUPPORTED_SDK_INT, and a null appId also stops it. The result does not come back
     * here: a success broadcast reaching payResultReceiver triggers checkPayResult.
     */
    private void startWechatPay(WechatPayOrder data) {
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showShort(getContext(), "请安装微信5.0以上的版本再尝试支付");
            return;
        }

        if (data.appId == null) {
            return;
        }

        // lastPayTime is set only after every check above has passed, just before the request is
        // sent.
        lastPayTime = System.currentTimeMillis();
        PayReq request = new PayReq();
        request.appId = data.appId;
        request.partnerId = data.partnerId;
        request.prepayId = data.prepayId;
        request.nonceStr = data.nonceStr;
        request.timeStamp = data.timeStamp;
        request.packageValue = data.packageValue;
        request.sign = data.sign;

        wxApi.sendReq(request);
    }

    /**
     * Same fetch-first-order pattern, passing the first UnionPayOrder's tn to startUnionPay.
     */
    private void requestUnionPay(String orderInfo) {
        Disposable disposable = paymentService.fetchUnionPayOrders(orderInfo)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<UnionPayOrder>>() {
                    @Override
                    public void onNext(List<UnionPayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                startUnionPay(data.get(0).tn);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * A null tn returns without launching; a non-null one is started with
     * AppConstants.UNION_PAY_MODE and starts the 5-second guard.
     */
    private void startUnionPay(String tn) {
        if (tn == null) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        UPPayAssistEx.startPay(getContext(), null, null, tn, AppConstants.UNION_PAY_MODE);
    }

    /**
     * Asks the server about the order in orderId after a client-side success, showing a
     * non-cancelable waiting dialog from subscription until error or completion. The reply is
     * handled like an order settled at once: null does nothing, status "3" opens the order details
     * and anything else opens the success screen.
     */
    private void checkPayResult() {
        Disposable disposable = payResultService.payCallback(new OrderNoRequest(orderId))
                .compose(new ResultTransformer<>())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        showProgress();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgress();
                    }
                })
                .subscribeWith(new DisposableSubscriber<OrderReply>() {
                    @Override
                    public void onNext(OrderReply data) {
                        OrderDetail detail = data.reply;
                        if (detail == null) {
                            return;
                        }

                        // Status "3" sends the user to the ordinary order-details view for
                        // detailId instead of the success screen.
                        if ("3".equals(detail.status)) {

                            goToOrderDetails(detail.detailId);
                            return;
                        }

                        goToPaySuccess(detail);
                    }


                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * setCancelable(false) keeps the waiting dialog on screen until dismissProgress runs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.payment_success_and_waiting));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress has never run.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the whole detail to the success screen under "create_Refueling_Info", then finishes
     * the host activity so back does not return to this payment screen.
     */
    private void goToPaySuccess(OrderDetail detail) {
        Intent intent = new Intent(getContext(), AddOilPaymentSuccessActivity.class);
        intent.putExtra("create_Refueling_Info", detail);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Opens the order by id with DETAILS_TYPE_ORDINARY, then finishes the host activity in the
     * same way.
     */
    private void goToOrderDetails(String detailId) {
        Intent intent = new Intent(getContext(), AddOilOrderDetailsActivity.class);
        intent.putExtra("refueling_order_details_type", AddOilOrderDetailsFragment.DETAILS_TYPE_ORDINARY);
        intent.putExtra("refueling_order_id", detailId);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Both WeChat actions are in the filter, but onReceive acts only on success, so a failure
     * broadcast is dropped without a toast. Through LocalBroadcastManager, only broadcasts sent
     * within this app arrive.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.wx.payment.success");
        intentFilter.addAction("action.wx.payment.failure");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.wx.payment.success".equals(intent.getAction())) {
                    checkPayResult();
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * Each payment row gets a click listener when it is attached. A click stores the row's layout
     * position as "select_pay_mode", refreshes the adapter so every row rebinds, and maps the
     * row's title resource to a payPlatformCode; a title missing from the switch leaves the code
     * unchanged.
     */
    @Override
    protected void initView() {
        payRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The layout position is the row's index in paymentModes; for example,
                        // tapping the third row stores 2 and then reads paymentModes.get(2).
                        getActivity().getIntent().putExtra("select_pay_mode", payRecyclerView.getChildLayoutPosition(view));
                        if (paymentModeAdapter != null) {
                            paymentModeAdapter.notifyDataSetChanged();
                        }

                        switch (paymentModes.get(payRecyclerView.getChildLayoutPosition(view)).first) {
                            case R.string.wechat_pay:
                                paymentParams.payPlatformCode = "0";
                                break;
                            case R.string.union_pay:
                                paymentParams.payPlatformCode = "4";
                                break;
                            case R.string.alipay_pay:
                                paymentParams.payPlatformCode = "1";
                                break;
                            case R.string.huawei_pay:
                                paymentParams.payPlatformCode = "5";
                                break;
                            case R.string.samsung_pay:
                                paymentParams.payPlatformCode = "6";
                                break;
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    /**
     * Sums parValue over myCouponList and shows refuelingAmount minus that sum in the prompt and
     * on the button. Example: amount "200" with coupons of "100" and "50" gives 0.00 + 100 + 50 =
     * 150.00, so both show 50.00.
     */
    public void updateSelectedCouponInfo() {
        BigDecimal couponPrice = new BigDecimal("0.00");

        for (ElectronicCoupon coupon : myCouponList) {
            BigDecimal price = new BigDecimal(coupon.parValue);
            couponPrice = couponPrice.add(price);
        }

        BigDecimal amount = new BigDecimal(refuelingAmount);
        paymentInfo.setText(Html.fromHtml(String.format(getString(R.string.format_choose_electronic_coupon), amount.subtract(couponPrice))));
        payment.setText(String.format(getString(R.string.format_confirm_payment), amount.subtract(couponPrice)));
    }

    /**
     * For coupons being bought, sums purchaseCount × price as the cost and purchaseCount ×
     * parValue as the face value, then charges the cost plus whatever the face value leaves of the
     * amount, floored at zero. Example: amount "300" with 2 coupons at price "90" and parValue
     * "100" gives cost 180.00, face 200.00, remainder 100.00 and a button of 280.00; with amount
     * "150" the remainder -50.00 becomes 0 and the button shows 180.00.
     */
    public void updatePurchaseInfo() {
        BigDecimal couponCost = new BigDecimal("0.00");
        BigDecimal couponPrice = new BigDecimal("0.00");

        for (Coupon coupon : purchaseCouponList) {
            // purchaseCount is turned into text first, so BigDecimal parses its exact decimal
            // form.
            BigDecimal purchaseCount = new BigDecimal(coupon.purchaseCount + "");
            BigDecimal price = new BigDecimal(coupon.price);
            BigDecimal originPrice = new BigDecimal(coupon.parValue);

            couponCost = couponCost.add(purchaseCount.multiply(price));
            couponPrice = couponPrice.add(purchaseCount.multiply(originPrice));
        }

        BigDecimal amount = new BigDecimal(refuelingAmount);
        BigDecimal originalPrice = amount.subtract(couponPrice);
        if (originalPrice.compareTo(BigDecimal.ZERO) < 0) {
            originalPrice = BigDecimal.ZERO;
        }
        paymentInfo.setText(Html.fromHtml(String.format(getString(R.string.format_purchase_electronic_coupon), couponCost, originalPrice)));
        payment.setText(String.format(getString(R.string.format_confirm_payment), couponCost.add(originalPrice)));
    }

    /**
     * Only RESULT_OK with non-null data is read. The "pay_result" extra then decides between the
     * server check and a failure toast, and an unknown value shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if (SUCCESS.equalsIgnoreCase(result)) { // 支付成功后，到服务端查询是否真正支付成功
            ToastUtils.showShort(getContext(), R.string.payment_success);
            checkPayResult();
        } else if (FAILURE.equalsIgnoreCase(result)) {
            ToastUtils.showShort(getContext(), R.string.payment_failure);
        } else if (CANCEL.equalsIgnoreCase(result)) {
            ToastUtils.showShort(getContext(), R.string.payment_failure);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payResultReceiver is null only if registerPayReceiver never ran.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(payResultReceiver);
        }
    }
}
