/*
 * Shows a refueling screen for one station: it loads the station's fuel list either as an offline
 * shop or from an online card-purchase order, lists the fuels, and turns the typed money amount
 * into litres for the selected fuel. initViews creates both API services, resets the selected row
 * to 0 and picks the load path from the activity intent. Either load path ends in showOilInfo,
 * which fills oilList and the shop fields. The selected row index is kept as the
 * select_oils_position extra on the activity intent, which the row click handler, updateOilMass
 * and submitOrder all share. submitOrder checks login and input, then passes shop, fuel and amount
 * data to the payment screen in a bundle.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.decoration.ItemSpaceDecoration;
import com.callebex.zhihuijiayou.adapter.item.SelectOilsItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.nearby.ShopIdBody;
import com.callebex.zhihuijiayou.shop.model.GoodsPrice;
import com.callebex.zhihuijiayou.shop.model.ShopDetail;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilPaymentActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.MyElectronicCouponActivity;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能描述：加油画面
 * <p>
 * 使用说明：实现加油画面的主要功能
 */
public class AddOilFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_edit)
    RelativeLayout layoutEdit;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.gun_number)
    EditText gunNumber;
    @BindView(R.id.oil_mass)
    TextView oilMass;
    /**
     * Created at the start of initViews, before either load method uses them.
     */
    private ShopApi oilService;
    private PurchaseOrderApi orderService;

    /**
     * Stays null until a non-empty fuel list arrives, which is why the row click handler checks it
     * before refreshing.
     */
    private LoadMoreAdapter<GoodsPrice> oilAdapter;
    /**
     * The fuel list from the last successful load. While it is null, both updateOilMass and
     * submitOrder stop before reading a price.
     */
    private List<GoodsPrice> oilList;
    /**
     * Filled by showOilInfo and copied into the payment bundle by submitOrder.
     */
    private String shopCode;
    private String shopName;
    private String shopId;

    /**
     * 线下商户id或线上购卡订单id
     */
    private String oilStationId;

    /**
     * 显示加油站数据
     *
     * @param data 加油站数据
     */
    private void showOilInfo(ShopDetail data) {
        //记录加油站信息
        shopId = data.shop.id;
        shopName = data.shop.name;
        shopCode = data.shop.code;

        //显示加油站名称
        ((AddOilActivity) getActivity()).setTitleText(shopName);

        //显示所有油品列表
        if (data.goodsList != null && data.goodsList.size() > 0) {
            oilList = data.goodsList;
            layoutEdit.setVisibility(View.VISIBLE);
            // Every row uses SelectOilsItem, whatever the viewType.
            oilAdapter = new LoadMoreAdapter<GoodsPrice>(data.goodsList) {
                @Override
                protected ItemViewHolder.ItemDelegate<GoodsPrice> getItemDelegate(int viewType) {
                    return new SelectOilsItem();
                }
            };
            // The whole list arrives in one response, so paging is turned off.
            oilAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
            recyclerView.setAdapter(oilAdapter);
        }
    }

    /**
     * Uses an empty argument bundle, because all inputs are read from the activity intent instead.
     */
    public static AddOilFragment newInstance() {

        Bundle args = new Bundle();

        AddOilFragment fragment = new AddOilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新油量
     */
    private void updateOilMass() {

        // Runs on every text change and on every row click. Empty text shows 0 litres.
        String strAmount = content.getText().toString().trim();

        if (TextUtils.isEmpty(strAmount)) {
            oilMass.setText(String.format(getString(R.string.format_add_oil_oil_mass), "0"));
            return;
        }

        // The text is parsed as-is; a partial number such as a lone decimal point counts as no
        // amount yet.
        BigDecimal bigDecimalAmount;
        try {
            bigDecimalAmount = new BigDecimal(strAmount);
        } catch (NumberFormatException e) {
            oilMass.setText(String.format(getString(R.string.format_add_oil_oil_mass), "0"));
            return;
        }

        //判断是否超过最大数量
        if (bigDecimalAmount.compareTo(BigDecimal.valueOf(30000)) > 0 && strAmount.length() > 1) {
            // Amounts above 30000 lose their last character, e.g. typing 30001 leaves 3000. The
            // delete fires the text watcher again, so this method reruns on the shorter text. A
            // one-character entry is never trimmed.
            ToastUtils.showShort(getContext(), R.string.hint_max_purchase_electronic_coupon_amount);
            content.getText().delete(strAmount.length() - 1, strAmount.length());
            return;
        }

        // Before the fuel list loads there is no price, so the displayed mass is left unchanged.
        if (oilList == null) {
            return;
        }

        // Index of the chosen fuel row, kept on the activity intent. It is 0 until a row is
        // clicked.
        int selectOilsPosition = getActivity().getIntent().getIntExtra("select_oils_position", 0);
        BigDecimal bigDecimalOilPrice = new BigDecimal(oilList.get(selectOilsPosition).goodsPrice);
        //防止出现除数为0
        if (bigDecimalOilPrice.compareTo(new BigDecimal("0")) == 0) {
            return;
        }
        // Litres = amount / price, rounded half-up to two places. For example, 200 / 7.50 =
        // 26.666…, which is shown as 26.67.
        BigDecimal bigDecimalResult = bigDecimalAmount.divide(bigDecimalOilPrice, 2, BigDecimal.ROUND_HALF_UP);

        oilMass.setText(String.format(getString(R.string.format_add_oil_oil_mass), bigDecimalResult));
    }

    /**
     * 加载线下油站信息
     */
    private void loadOilStation() {

        // Offline path: fetches the shop detail by station id. After ResultTransformer, onNext
        // receives a ShopDetail and passes it to showOilInfo.
        Disposable disposable = oilService.getShopDetails(new ShopIdBody(oilStationId))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<ShopDetail>() {

                    @Override
                    public void onNext(ShopDetail data) {
                        showOilInfo(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException carries a message for the user; other failures, such
                        // as network errors, show the shared request-failed message.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Hands the disposable to RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * 加载线上购卡订单
     */
    private void loadPurchaseOrder() {
        // Online path: same flow as loadOilStation, but the goods come from the purchase order
        // whose id is held in oilStationId, sent as an IdRequest.
        Disposable disposable = orderService.listGoodsByPurchaseOrder(new IdRequest(oilStationId))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<ShopDetail>() {

                    @Override
                    public void onNext(ShopDetail data) {
                        showOilInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as loadOilStation.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            ToastUtils.showShort(getContext(), exception.getErrorMessage());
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
     * 校验输入后进入下一步支付画面
     */
    private void submitOrder() {
        // Login is checked before any input, so a logged-out user goes straight to LoginActivity
        // and sees no validation hints.
        if (!SpUtils.getDefaultInstance(getContext()).getBoolean("sp_is_login", false)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        String strAmount = content.getText().toString().trim();
        String strGunNumber = gunNumber.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty, not a number, zero or below,
        // above 30000, then empty gun number. The first three share the amount hint.
        if (TextUtils.isEmpty(strAmount)) {
            ToastUtils.showShort(getContext(), R.string.hint_amount);
            return;
        }

        BigDecimal bigDecimalAmount;
        try {
            bigDecimalAmount = new BigDecimal(strAmount);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getContext(), R.string.hint_amount);
            return;
        }
        if (bigDecimalAmount.compareTo(new BigDecimal("0")) <= 0) {
            ToastUtils.showShort(getContext(), R.string.hint_amount);
            return;
        }
        if (bigDecimalAmount.compareTo(BigDecimal.valueOf(30000)) > 0) {
            ToastUtils.showShort(getContext(), R.string.hint_max_purchase_electronic_coupon_amount);
            return;
        }
        if (TextUtils.isEmpty(strGunNumber)) {
            ToastUtils.showShort(getContext(), R.string.hint_gun_number);
            return;
        }

        // Without a loaded fuel list, or with a zero price, the method returns without a message.
        if (oilList == null) {
            return;
        }

        int selectOilsPosition = getActivity().getIntent().getIntExtra("select_oils_position", 0);
        BigDecimal bigDecimalOilPrice = new BigDecimal(oilList.get(selectOilsPosition).goodsPrice);

        //防止出现除数为0
        if (bigDecimalOilPrice.compareTo(new BigDecimal("0")) == 0) {
            return;
        }
        // Same litre calculation as updateOilMass, so the payment screen receives the figure shown
        // on screen.
        BigDecimal bigDecimalResult = bigDecimalAmount.divide(bigDecimalOilPrice, 2, BigDecimal.ROUND_HALF_UP);

        //把所有需要的数据放到bundle
        Bundle bundle = new Bundle();
        //充值金额
        bundle.putString("refueling_amount", strAmount);
        //加油站id
        bundle.putString("shop_id", shopId);
        //加油站名称
        bundle.putString("shop_name", shopName);
        //加油站code
        bundle.putString("shop_code", shopCode);
        //枪号
        bundle.putString("gun_number", strGunNumber);
        //油品id
        bundle.putString("oils", oilList.get(selectOilsPosition).goodsCode);
        //油品名称
        bundle.putString("oils_name", oilList.get(selectOilsPosition).goodsName);
        //油品升数
        bundle.putString("oil_mass", bigDecimalResult.toString());

        // The bundle is sent under add_oil_bundle. refueling_amount holds the trimmed text as
        // typed, not the parsed value, e.g. 0100 stays 0100.
        Intent intent = new Intent(getContext(), AddOilPaymentActivity.class);
        intent.putExtra("add_oil_bundle", bundle);

        startActivity(intent);

    }

    @Override
    protected void initView() {

        // Recomputes the litres on each text change, including the trims made by updateOilMass
        // itself.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateOilMass();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each row view gets a click listener whenever it is attached to the window, so recycled
        // rows are given a fresh one.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row position is stored in the activity intent for later lookups.
                        getActivity().getIntent().putExtra("select_oils_position", recyclerView.getChildLayoutPosition(view));
                        if (oilAdapter != null) {
                            // Rebinds all rows after the selection changes; the litres are then
                            // recomputed for the new price.
                            oilAdapter.notifyDataSetChanged();
                        }
                        updateOilMass();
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
        oilService = HttpClient.createService(ShopApi.class);
        orderService = HttpClient.createService(PurchaseOrderApi.class);

        // Rows are spaced 10dp apart and 10dp from the list edges.
        ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration(LinearLayout.VERTICAL);
        itemDecoration.setItemSpace(DensityUtils.dp2px(getContext(), 10.0F));
        itemDecoration.setEdgeSpace(DensityUtils.dp2px(getContext(), 10.0F));
        recyclerView.addItemDecoration(itemDecoration);

        // Resets the shared row index to the first fuel each time the views are set up.
        getActivity().getIntent().putExtra("select_oils_position", 0);
        // refueling_type defaults to 555, so an intent without it takes the offline-station path.
        // Any other value reads purchase_order_id and loads the purchase order.
        int refuelingType = getActivity().getIntent().getIntExtra("refueling_type", 555);
        if (refuelingType == 555) {
            oilStationId = getActivity().getIntent().getStringExtra("oil_station_id");
            loadOilStation();
        } else {
            oilStationId = getActivity().getIntent().getStringExtra("purchase_order_id");
            loadPurchaseOrder();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_oil;
    }

    @Override
    public void initData() {
        // Starts the mass display at 0 before any amount is typed.
        oilMass.setText(String.format(getString(R.string.format_add_oil_oil_mass), "0"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 matches the login launched from onViewClicked. On success, the result's
        // navigate_activity intent is started if one is present.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            Intent navigate = data.getParcelableExtra("navigate_activity");
            if (navigate != null){
                startActivity(navigate);
            }
        }
    }

    @OnClick({R.id.next_step, R.id.view_purchased_electronic_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_purchased_electronic_coupon:
                Intent navigate = new Intent(getContext(), MyElectronicCouponActivity.class);
                // A logged-out user goes to login first, carrying the coupon-screen intent so that
                // onActivityResult can open it afterwards.
                if (!SpUtils.getDefaultInstance(getContext()).getBoolean("sp_is_login", false)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("navigate_activity", navigate);
                    startActivityForResult(intent, 8);
                    return;
                }
                startActivity(navigate);
                break;
            case R.id.next_step:
                submitOrder();
                break;
        }
    }
}
