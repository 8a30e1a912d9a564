/*
 * Lets a signed-in user buy a gas station's electronic coupons and pay for them through one of
 * several payment SDKs. Setup reads the station and a pass-through bundle from the host activity
 * intent. It then loads payment options whose set depends on the secure-element type the UnionPay
 * SDK reports, and fetches the station's coupons from the shop service. A purchase click creates a
 * purchase order from the shared payRequest, whose platform code is set when a payment option is
 * tapped, then fetches a platform-specific order and launches the matching SDK. Alipay reports
 * back through an Rx callback, UnionPay and secure-element pay through onActivityResult, and
 * WeChat through a local broadcast; each success path opens the payment-success screen and
 * finishes the activity.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.decoration.SpaceItemDecoration;
import com.callebex.zhihuijiayou.adapter.item.PaymentModeItem;
import com.callebex.zhihuijiayou.adapter.item.PurchaseElectronicCouponItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.UrlApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.trade.IdNumberRequest;
import com.callebex.zhihuijiayou.trade.ShopPayRequest;
import com.callebex.zhihuijiayou.nearby.ShopIdRequest;
import com.callebex.zhihuijiayou.api.response.purchase.OrderSubmitResult;
import com.callebex.zhihuijiayou.api.response.payment.AlipayOrder;
import com.callebex.zhihuijiayou.api.response.payment.AlipayResult;
import com.callebex.zhihuijiayou.api.response.payment.WechatPayOrder;
import com.callebex.zhihuijiayou.api.response.payment.UnionPayOrder;
import com.callebex.zhihuijiayou.shop.model.Coupon;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.LoadingTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PaymentSuccessActivity;
import com.callebex.zhihuijiayou.ui.html.StyleTagHandler;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseElectronicCouponFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_pay)
    RecyclerView payRecyclerView;
    @BindView(R.id.payment_info)
    TextView paymentInfo;
    @BindArray(R.array.payment_mode_normal_icons)
    TypedArray normalIcons;
    @BindArray(R.array.payment_mode_normal_titles)
    TypedArray normalTitles;
    @BindArray(R.array.payment_mode_huawei_icons)
    TypedArray huaweiIcons;
    @BindArray(R.array.payment_mode_huawei_titles)
    TypedArray huaweiTitles;
    @BindArray(R.array.payment_mode_samsung_icons)
    TypedArray samsungIcons;
    @BindArray(R.array.payment_mode_samsung_titles)
    TypedArray samsungTitles;

    /**
     * Created in initViews, like the other service and SDK handles, so every method below assumes
     * initViews has already run.
     */
    private UrlApi urlApi;
    private IWXAPI wxApi;
    /**
     * Kept so onDestroy can unregister the same instance that registerWxPayReceiver registered.
     */
    private BroadcastReceiver payResultReceiver;

    private LoadMoreAdapter<IntPair> paymentModeAdapter;
    /**
     * Each pair holds a title string resource id (first), which the tap handler switches on, and
     * an icon resource id. The list is filled by the loadPaymentModes callback, and the same list
     * object backs paymentModeAdapter.
     */
    private List<IntPair> paymentModes = new ArrayList<>();
    /**
     * Totalled by updatePaymentInfo and turned into the order lines by submitOrder. It is also
     * placed in the host activity intent under "purchase_coupon_list". Nothing in this class adds
     * to it, so it starts empty.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    private ShopApi shopApi;
    private PurchaseOrderApi purchaseOrderApi;
    private GasStation oilStationInfo;
    /**
     * Built up across calls: shopId and a default platform code are set in initViews, the code is
     * replaced on each payment-option tap, and couponsList is refilled on every submit.
     */
    private ShopPayRequest payRequest = new ShopPayRequest();

    /**
     * purchaseOrderId, orderNo and purchaseOrderAmount are written when the server accepts an
     * order and are read only by openPaymentSuccess, so they must be set before any payment SDK is
     * launched.
     */
    private String purchaseOrderId;
    private String orderNo;
    private String purchaseOrderAmount;
    /**
     * Time a payment SDK was last launched; submitOrder ignores clicks within 5000 ms of it. The
     * starting value of 0 lets the first submit through.
     */
    private long lastPayTime = 0L;
    /**
     * Taken from the host intent and only handed on to the success screen; this class never reads
     * its contents.
     */
    private Bundle addOilBundle;

    /**
     * The argument bundle stays empty; the station and other inputs come from the host activity's
     * intent, not from fragment arguments.
     */
    public static PurchaseElectronicCouponFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseElectronicCouponFragment fragment = new PurchaseElectronicCouponFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Views are given their click handler when they attach rather than through the adapter, so
        // each recycled or re-attached row gets a listener that reads its current layout position.
        payRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped row index in the host intent, then redraws every row;
                        // the index starts at 0, set in initViews.
                        getActivity().getIntent().putExtra(
                                "select_pay_mode", payRecyclerView.getChildLayoutPosition(v));

                        if (paymentModeAdapter != null) paymentModeAdapter.notifyDataSetChanged();

                        // Maps the tapped row's title resource to the platform code that
                        // startPayment switches on. A title outside these five leaves the previous
                        // code in place; for example, tapping the Alipay row sets "1".
                        switch (paymentModes.get(payRecyclerView.getChildLayoutPosition(v)).first) {
                            case R.string.wechat_pay:
                                payRequest.payPlatformCode = "0";
                                break;
                            case R.string.alipay_pay:
                                payRequest.payPlatformCode = "1";
                                break;
                            case R.string.union_pay:
                                payRequest.payPlatformCode = "4";
                                break;
                            case R.string.huawei_pay:
                                payRequest.payPlatformCode = "5";
                                break;
                            case R.string.samsung_pay:
                                payRequest.payPlatformCode = "6";
                                break;
                            default:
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

    @Override
    public void initViews(Bundle savedInstanceState) {
        registerWxPayReceiver();

        // The WeChat API handle is needed later by startWechatPay to check that the app is
        // installed and to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);

        purchaseOrderApi = HttpClient.createService(PurchaseOrderApi.class);
        shopApi = HttpClient.createService(ShopApi.class);
        urlApi = HttpClient.createService(UrlApi.class);

        addOilBundle = getActivity().getIntent().getBundleExtra("add_oil_bundle");
        oilStationInfo = getActivity().getIntent().getParcelableExtra("oil_station_info");
        // Falls back to an empty station so the stationId reads below and in loadCoupons do not
        // fail on a missing extra; the shop id is then whatever an empty GasStation holds.
        if (oilStationInfo == null) oilStationInfo = new GasStation();

        recyclerView.setNestedScrollingEnabled(false);
        // SpaceItemDecoration receives 1 and a gap of 8 dp converted to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(getContext(), 8.0f)));

        getActivity().getIntent().putParcelableArrayListExtra("purchase_coupon_list", coupons);

        payRequest.shopId = oilStationInfo.stationId;
        // Default platform code "4" (UnionPay) paired with selected row 0. This holds until the
        // user taps a payment row.
        payRequest.payPlatformCode = "4";

        getActivity().getIntent().putExtra("select_pay_mode", 0);
    }

    /**
     * Sums the quantity and the quantity times price across the coupons list using BigDecimal,
     * which avoids floating-point rounding in money totals. For example, counts 2 and 1 at prices
     * "50.00" and "30.00" give a count of 3 and an amount of 130.00. An empty list shows 0 and
     * 0.00, which is what initData displays at first.
     */
    public void updatePaymentInfo() {
        BigDecimal totalAmount = new BigDecimal("0.00"), totalCount = new BigDecimal("0");

        for (Coupon coupon : coupons) {
            BigDecimal quantity = new BigDecimal("" + coupon.purchaseCount);
            BigDecimal price = new BigDecimal(coupon.price);

            totalCount = totalCount.add(quantity);
            totalAmount = totalAmount.add(quantity.multiply(price));
        }

        // The count and amount are inserted into an HTML resource string, and StyleTagHandler
        // handles tags that Html.fromHtml does not support itself.
        paymentInfo.setText(Html.fromHtml(String.format(
                getString(R.string.hint_purchase_electronic_coupon_payment_info),
                totalCount, totalAmount), null, new StyleTagHandler()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_electronic_coupon;
    }

    @Override
    public void initData() {
        // Payment modes load asynchronously through the SDK callback, the summary is drawn
        // immediately from the current coupons list, and the coupon request runs in the
        // background.
        loadPaymentModes();
        updatePaymentInfo();
        loadCoupons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the result that the UnionPay and secure-element SDKs send back, carried in the
        // "pay_result" extra. A success opens the success screen, "fail" or "cancel" shows a
        // failure toast, and any other value is ignored without a message.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;

        String result = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            ToastUtils.showShort(getContext(), R.string.payment_success);
            openPaymentSuccess();
        } else if ("fail".equalsIgnoreCase(result) || "cancel".equalsIgnoreCase(result)) {
            ToastUtils.showShort(getContext(), R.string.payment_failure);
        }
    }

    private void startWechatPay(WechatPayOrder data) {
        // Refuses to pay when WeChat is missing or reports an API level below the SDK's payment
        // minimum, showing a toast instead.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showShort(getContext(), "请安装微信5.0以上的版本再尝试支付");
            return;
        }

        // A missing appId returns before lastPayTime is set, so the user can resubmit at once.
        if (data.appId == null) return;
        lastPayTime = System.currentTimeMillis();

        // Copies the server-signed order fields into the SDK request unchanged; the result comes
        // back as a local broadcast handled by registerWxPayReceiver.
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

    private void payWithAlipaySdk(String paymentInfo) {
        if (paymentInfo == null) return;
        lastPayTime = System.currentTimeMillis();

        // Created on the calling thread, while payV2 itself runs on the new thread started below.
        final PayTask payTask = new PayTask(getActivity());

        // the Alipay SDK call blocks, so it runs off the main thread
        Disposable disposable = Flowable.fromArray(paymentInfo)
                .flatMap((Function<String, Publisher<AlipayResult>>)
                        info -> Flowable.fromArray(new AlipayResult(payTask.payV2(info, true)))).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AlipayResult>() {
                    @Override
                    public void onNext(AlipayResult alipayResult) {
                        alipayResult.getResult();
                        String resultStatus = alipayResult.getResultStatus();

                        // Only result status "9000" counts as success; any other status shows the
                        // failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(getContext(), R.string.payment_success);
                            openPaymentSuccess();
                        } else {
                            ToastUtils.showShort(getContext(), R.string.payment_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException errors are shown to the user; other errors end the
                        // stream with no message. The same rule applies in every subscriber in
                        // this class.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registered with RxManager under this fragment, like every subscription in this class.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Secure-element pay (Huawei or Samsung) through UnionPay; sePayType selects which wallet
     * handles the order. The result returns through onActivityResult.
     */
    private void startSePay(String orderInfo, String sePayType) {
        if (orderInfo == null) return;
        lastPayTime = System.currentTimeMillis();
        UPPayAssistEx.startSEPay(getContext(), null, null, orderInfo,
                AppConstants.UNION_PAY_MODE, sePayType);
    }

    /**
     * Standard UnionPay checkout; like startSePay, its result arrives in onActivityResult.
     */
    private void payWithUnionPay(String paymentInfo) {
        if (paymentInfo == null) return;
        lastPayTime = System.currentTimeMillis();
        UPPayAssistEx.startPay(getContext(), null, null, paymentInfo, AppConstants.UNION_PAY_MODE);
    }

    /**
     * Passes the order details captured in submitOrder to the success screen, then finishes the
     * host activity so going back does not return to this purchase page.
     */
    private void openPaymentSuccess() {
        Intent intent = new Intent(getContext(), PaymentSuccessActivity.class)
                .putExtra("add_oil_bundle", addOilBundle)
                .putExtra("purchase_order_id", purchaseOrderId)
                .putExtra("order_no", orderNo)
                .putExtra("purchase_order_amount", purchaseOrderAmount);
        startActivity(intent);
        getActivity().finish();
    }

    private void loadPaymentModes() {
        // Asks the UnionPay SDK which secure-element wallet the device reports; the answer picks
        // which pair of title and icon arrays becomes the payment list.
        UPPayAssistEx.getSEPayInfo(getContext(), new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String seType, int cardNumber, Bundle reserved) {
                // Title and icon arrays are read index by index, so each must have the same length
                // and order. An entry without a resource id gives 0.
                if (AppConstants.HUAWEI_SE_TYPE.equals(seType)) {
                    for (int i = 0; i < huaweiTitles.length(); ++i) {
                        paymentModes.add(new IntPair(huaweiTitles.getResourceId(i, 0), huaweiIcons.getResourceId(i, 0)));
                    }
                } else if (AppConstants.SAMSUNG_SE_TYPE.equals(seType)) {
                    for (int i = 0; i < samsungTitles.length(); ++i) {
                        paymentModes.add(new IntPair(samsungTitles.getResourceId(i, 0), samsungIcons.getResourceId(i, 0)));
                    }
                } else {
                    for (int i = 0; i < normalTitles.length(); ++i) {
                        paymentModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));
                    }
                }

                paymentModeAdapter = new LoadMoreAdapter<IntPair>(paymentModes) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                        return new PaymentModeItem();
                    }
                };
                paymentModeAdapter.getLoadMoreHelper().setAutoLoad(false);
                // Caching as many item views as there are modes keeps every row alive, so rows are
                // not rebound as they scroll.
                payRecyclerView.setItemViewCacheSize(paymentModes.size());
                payRecyclerView.setAdapter(paymentModeAdapter);
            }

            @Override
            public void onError(String seName, String seType, String errorCode, String errorDesc) {
                // Any SDK error falls back to the normal set of payment options, so the list is
                // never left empty because of the query.
                for (int i = 0; i < normalTitles.length(); ++i) {
                    paymentModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));
                }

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

    /**
     * Requests the station's coupons by stationId; ResultTransformer adapts the response before
     * the list reaches showCoupons.
     */
    private void loadCoupons() {
        Disposable disposable = shopApi.listShopCoupons(new ShopIdRequest(oilStationInfo.stationId))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<Coupon>>() {
                    @Override
                    public void onNext(List<Coupon> coupons) {
                        showCoupons(coupons);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * The parameter hides the coupons field: the adapter shows the list from the server, while
     * totals and order submission read the field. Each item receives this fragment.
     */
    private void showCoupons(List<Coupon> coupons) {
        LoadMoreAdapter<Coupon> couponAdapter = new LoadMoreAdapter<Coupon>(coupons) {
            @Override
            protected ItemViewHolder.ItemDelegate<Coupon> getItemDelegate(int viewType) {
                return new PurchaseElectronicCouponItem(PurchaseElectronicCouponFragment.this);
            }
        };

        couponAdapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(couponAdapter);
    }

    private void fetchWechatOrder(String paymentId) {
        // LoadingTransformer is applied to the request before subscribing. Only the first order in
        // the returned list is used, and an empty or null list does nothing.
        Disposable disposable = urlApi.fetchWechatPayOrders(paymentId)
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
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void fetchAlipayOrder(String paymentId) {
        Disposable disposable = urlApi.fetchAlipayOrders(paymentId)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<AlipayOrder>>() {
                    @Override
                    public void onNext(List<AlipayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                payWithAlipaySdk(data.get(0).orderInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Uses the same UnionPay order endpoint as fetchUnionPayOrder but launches secure-element pay
     * with the given wallet type.
     */
    private void fetchSePayOrder(String paymentId, String platformType) {
        Disposable disposable = urlApi.fetchUnionPayOrders(paymentId)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<UnionPayOrder>>() {
                    @Override
                    public void onNext(List<UnionPayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                startSePay(data.get(0).orderInfo, platformType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void fetchUnionPayOrder(String paymentId) {
        Disposable disposable = urlApi.fetchUnionPayOrders(paymentId)
                .compose(new LoadingTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<UnionPayOrder>>() {
                    @Override
                    public void onNext(List<UnionPayOrder> data) {
                        try {
                            if (data != null && data.size() > 0) {
                                payWithUnionPay(data.get(0).orderInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    private void submitOrder() {
        // An empty coupons list shows a hint and sends nothing to the server.
        if (coupons.size() == 0) {
            ToastUtils.showShort(getContext(), R.string.hint_purchase_electronic_coupon);
            return;
        }

        List<IdNumberRequest> couponsList = new ArrayList<>();

        for (Coupon coupon : coupons) {
            // Each coupon becomes one order line holding its id and its purchase count as a
            // string.
            couponsList.add(new IdNumberRequest(coupon.couponId, "" + coupon.purchaseCount));
        }

        payRequest.couponsList = couponsList;
        // ignore repeated submissions within five seconds of starting a payment
        if ((System.currentTimeMillis() - lastPayTime) < 5000) return;

        // Called before the new order subscription is registered with RxManager for this fragment.
        RxManager.getInstance().disposeSupportFragment(this);

        // DialogTransformer is applied to the order request before subscribing.
        Disposable disposable = purchaseOrderApi.createPurchaseOrder(payRequest)
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber<OrderSubmitResult>() {
                    @Override
                    public void onNext(OrderSubmitResult result) {
                        // Stored before payment starts because openPaymentSuccess reads these
                        // fields on every success path.
                        purchaseOrderId = result.purchaseOrderId;
                        orderNo = result.orderNo;
                        purchaseOrderAmount = result.amount;

                        startPayment(result.paymentId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    // platform codes: 0 WeChat, 1 Alipay, 4 UnionPay, 5 Huawei Pay, 6 Samsung Pay
    private void startPayment(String paymentId) {
        // Only the secure-element codes "5" and "6" fall through to the shared call below; the
        // other known codes return after starting their own flow. An unknown code starts no
        // payment.
        String sePayType;
        switch (payRequest.payPlatformCode) {
            case "1":
                fetchAlipayOrder(paymentId);
                return;
            case "0":
                fetchWechatOrder(paymentId);
                return;
            case "4":
                fetchUnionPayOrder(paymentId);
                return;
            case "5":
                sePayType = AppConstants.HUAWEI_SE_TYPE;
                break;
            case "6":
                sePayType = AppConstants.SAMSUNG_SE_TYPE;
                break;
            default:
                return;
        }
        fetchSePayOrder(paymentId, sePayType);
    }

    /**
     * Only the success action triggers any behaviour. The failure action is included in the filter
     * but the receiver takes no action for it.
     */
    private void registerWxPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.wx.payment.success");
        filter.addAction("action.wx.payment.failure");

        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.wx.payment.success".equals(intent.getAction())) {
                    openPaymentSuccess();
                }
            }
        };

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against onDestroy running when initViews never registered a receiver.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(payResultReceiver);
        }
    }

    @OnClick(R.id.payment_purchase)
    public void onViewClicked() {
        // Login state is read from the default shared preferences key "sp_is_login". If the user
        // is logged out, the login screen opens and no order is submitted, so the user must tap
        // purchase again after signing in.
        if (!SpUtils.getDefaultInstance(getContext()).getBoolean("sp_is_login", false)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        submitOrder();
    }
}
