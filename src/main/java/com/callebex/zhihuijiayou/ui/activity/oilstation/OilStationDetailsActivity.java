/*
 * Shows one gas station's details, starting from the GasStation parcel in the "oil_station_info"
 * extra and refreshing server data on every resume. initViews creates two API services and fills
 * the name, highest discount and distance from the parcel. onResume then loads the shop details,
 * and for logged-in users the coupons they hold at this station. Each subscription is handed to
 * RxManager under this activity, and its onNext feeds showStationDetails or showCouponCount.
 * Clicks go through onViewClicked to collection toggling, a popup menu built on first use, coupon
 * purchase, dialling, an add-oil confirmation dialog and map navigation.
 */
package com.callebex.zhihuijiayou.ui.activity.oilstation;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.OilStationDetailsItem;
import com.callebex.zhihuijiayou.adapter.item.PopupOilStationDetailsItem;
import com.callebex.zhihuijiayou.base.BaseActivity;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.ShopApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.shop.model.GoodsPrice;
import com.callebex.zhihuijiayou.shop.model.ShopDetail;
import com.callebex.zhihuijiayou.trade.ShopGoodsRequest;
import com.callebex.zhihuijiayou.nearby.ShopIdBody;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PurchaseElectronicCouponActivity;
import com.callebex.zhihuijiayou.ui.fragment.oilstation.MapDialogFragment;
import com.callebex.zhihuijiayou.ui.html.StyleTagHandler;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util2.MapNavigator;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class OilStationDetailsActivity extends BaseActivity {

    /**
     * Toolbar views bound from the layout named by getLayoutId; love shows the collected state,
     * and other is the anchor for the popup menu.
     */
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_love)
    ImageView love;
    @BindView(R.id.toolbar_other)
    ImageView other;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.highest_discount)
    TextView highestDiscount;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read entry by entry as resource ids in showPopupMenu, where an entry without an id becomes
     * 0.
     */
    @BindArray(R.array.oil_station_details_popup)
    TypedArray popupTitles;

    /**
     * Either the parcel from the intent or an empty GasStation, so reads of its fields later in
     * this class never dereference a null station.
     */
    private GasStation stationInfo;
    /**
     * Created on the first showPopupMenu call and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Created once and reused; showLocationHint sets it up again before every show.
     */
    private MessageDialogFragment messageDialog;
    /**
     * Both services are created in initViews, and every request method here reads these fields.
     */
    private PurchaseOrderApi couponService;
    private ShopApi stationService;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both services must exist before onResume calls loadStationDetails and loadCouponCount.
        couponService = HttpClient.createService(PurchaseOrderApi.class);
        stationService = HttpClient.createService(ShopApi.class);

        stationInfo = getIntent().getParcelableExtra("oil_station_info");
        if (stationInfo == null) {
            // With the fallback station, requests still go out, using whatever id and code the
            // model holds by default.
            stationInfo = new GasStation();
        }
        title.setText(stationInfo.name);
        // The formatted string is parsed as HTML, so markup in the resource styles the discount
        // value.
        this.highestDiscount.setText(
                Html.fromHtml(
                        String.format(
                                getString(R.string.format_oil_station_details_highest_discount),
                                stationInfo.favorablePrice)
                )
        );

        // distances above 1000 m are shown in kilometres
        if (stationInfo.distance > 1000) {
            // Example: 2500 m is cast to double before the division and gives 2.5, where integer
            // division would give 2.
            distance.setText(
                    String.format(
                            getString(R.string.format_kilometre),
                            (double) stationInfo.distance / 1000)
            );
        } else {
            // Example: 800 passes unchanged to the metre format; exactly 1000 also stays in
            // metres, because the test is strictly greater.
            distance.setText(
                    String.format(
                            getString(R.string.format_meter),
                            stationInfo.distance)
            );

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_station_details;
    }

    @Override
    protected void onResume() {
        // Both loads run on every resume, so coming back from login, purchase or add-oil screens
        // refreshes the collected icon, prices and coupon count.
        super.onResume();
        loadStationDetails();
        loadCouponCount();
    }

    private void showStationDetails(ShopDetail shop) {
        // The collected flag picks the filled or empty heart; toggleLove later sets the same view
        // from its own response.
        love.setImageResource(shop.collected ? R.mipmap.header_love_1 : R.mipmap.header_love);
        // The price line is rewritten only when both the goods and its price exist; otherwise the
        // earlier text stays.
        if (shop.favorablePriceGoods != null && shop.favorablePriceGoods.goodsPrice != null) {
            // The StyleTagHandler is handed any tag that Html.fromHtml does not support itself in
            // the formatted string.
            price.setText(
                    Html.fromHtml(
                            String.format(
                                    getString(R.string.format_oil_station_details_favorable_price_goods),
                                    shop.favorablePriceGoods.goodsPrice,
                                    shop.favorablePriceGoods.areaPrice,
                                    shop.favorablePriceGoods.goodsName),
                            null,
                            new StyleTagHandler())
            );
        }

        // Address and phone update only when the nested shop exists, and the phone text is read
        // again by the dial click.
        if (shop.shop != null) {
            location.setText(shop.shop.address);
            phone.setText(shop.shop.mobile);
        }

        // A new adapter is built on every load, so each resume replaces the goods list with the
        // latest goodsList.
        LoadMoreAdapter<GoodsPrice> adapter = new LoadMoreAdapter<GoodsPrice>(shop.goodsList) {
            @Override
            protected ItemViewHolder.ItemDelegate<GoodsPrice> getItemDelegate(int viewType) {
                return new OilStationDetailsItem();
            }
        };
        adapter.getLoadMoreHelper().setAutoLoad(false);
        recyclerView.setAdapter(adapter);
    }

    private void showCouponCount(List<ElectronicCoupon> coupons) {
        // A null list counts as zero; for example null shows 0 and a list of three coupons shows
        // 3.
        num.setText(
                Html.fromHtml(
                        String.format(
                                getString(R.string.format_purchase_electronic_coupon_num),
                                coupons == null ? 0 : coupons.size())
                )
        );
    }

    private void loadStationDetails() {
        // The request is keyed by stationInfo.stationId, and onNext hands the details to
        // showStationDetails.
        Disposable disposable = stationService.getShopDetails(new ShopIdBody(stationInfo.stationId))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<ShopDetail>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // ApiException errors show their message; any other failure the shared one.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(OilStationDetailsActivity.this, apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(OilStationDetailsActivity.this, R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(ShopDetail shopDetail) {
                        showStationDetails(shopDetail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The disposable goes to RxManager under this activity rather than into a field of this
        // class.
        RxManager.getInstance().addActivitySubscription(this, disposable);
    }

    private void loadCouponCount() {
        // Logged-out users skip the request, so the coupon count keeps its layout text.
        if (!(SpUtils.getDefaultInstance(this).getBoolean("sp_is_login", false))) {
            return;
        }

        // Coupons are looked up by stationInfo.code, while the detail and collection requests use
        // stationId.
        Disposable disposable = couponService.listMyCouponsByShop(new ShopGoodsRequest(stationInfo.code))
                .compose(new ResultTransformer<>())
                .subscribeWith(new DisposableSubscriber<List<ElectronicCoupon>>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are handled the same way as in loadStationDetails: the
                        // ApiException message, or else the shared failure text.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(OilStationDetailsActivity.this, apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(OilStationDetailsActivity.this, R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(List<ElectronicCoupon> electronicCoupons) {
                        showCouponCount(electronicCoupons);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxManager.getInstance().addActivitySubscription(this, disposable);
    }

    private void toggleLove() {
        // A logged-out tap opens LoginActivity instead, and the next onResume reloads the
        // collected state.
        if (!(SpUtils.getDefaultInstance(this).getBoolean("sp_is_login", false))) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Unlike the two loads, this request is composed with DialogTransformer, and its result is
        // a String.
        Disposable disposable = stationService.addShopCollection(new ShopIdBody(stationInfo.stationId))
                .compose(new DialogTransformer<>())
                .subscribeWith(new DisposableSubscriber<String>() {

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(OilStationDetailsActivity.this, apiException.getErrorMessage());
                        } else {
                            ToastUtils.showShort(OilStationDetailsActivity.this, R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(String collection) {
                        // "1" means the station is now in the collection
                        if ("1".equals(collection)) {
                            love.setImageResource(R.mipmap.header_love_1);

                        } else {
                            love.setImageResource(R.mipmap.header_love);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        RxManager.getInstance().addActivitySubscription(this, disposable);
    }

    private void showPopupMenu() {
        // Built only once; later calls show the same window and adapter again.
        if (popupWindow == null) {
            View container = LayoutInflater.from(this).inflate(R.layout.popupwindow_oil_station, null, false);
            RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.recycler_view);

            // Each title is stored as its resource id, not as text, for PopupOilStationDetailsItem
            // to render.
            List titles = new ArrayList<>();
            for (int i = 0; i < popupTitles.length(); i++) {
                titles.add(popupTitles.getResourceId(i, 0));
            }

            LoadMoreAdapter<Integer> adapter = new LoadMoreAdapter<Integer>(titles) {
                @Override
                protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                    return new PopupOilStationDetailsItem();
                }
            };
            adapter.getLoadMoreHelper().setAutoLoad(false);
            recyclerView.setAdapter(adapter);

            // Focusable true together with outside-touchable lets a tap outside close the window;
            // the transparent background is set because on older Android versions outside touches
            // do not close a popup that has no background.
            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        }

        // Shown below the toolbar_other icon, offset downward by 20 dp converted to pixels.
        popupWindow.showAsDropDown(other, 0, DensityUtils.dp2px(this, 20.0F));
    }

    private void showMapChooser() {
        // A new dialog is made each time, and the listener switches on the string resource id of
        // the chosen map.
        MapDialogFragment dialogFragment = MapDialogFragment.newInstance();
        dialogFragment.setOnModeSelectedListener(new MapDialogFragment.OnModeSelectedListener() {

            @Override
            public void onModeSelected(int type) {
                switch (type) {
                    case R.string.baidu_map:
                        // Baidu gets the station's latitude and longitude exactly as stored.
                        MapNavigator.navigateWithBaidu(OilStationDetailsActivity.this, stationInfo.latitude, stationInfo.longitude);
                        break;

                    case R.string.gaode_map:
                        // For Amap the coordinates first go through bd09ToGcj02, and target[0] and
                        // target[1] are passed in latitude, longitude order; any other selected id
                        // does nothing.
                        double[] target = MapNavigator.bd09ToGcj02(stationInfo.latitude, stationInfo.longitude);
                        MapNavigator.navigateWithAmap(OilStationDetailsActivity.this, target[0], target[1]);
                        break;
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    private void openAddOil() {
        // AddOilActivity gets exactly two extras: the fixed refueling_type 555 and this station's
        // id.
        Intent intent = new Intent(this, AddOilActivity.class);
        intent.putExtra("refueling_type", 555);
        intent.putExtra("oil_station_id", stationInfo.stationId);
        startActivity(intent);
    }

    private void showLocationHint() {
        // The same dialog instance is reused, and the setters below replace its title, message and
        // listeners on every show.
        if (messageDialog == null) {
            messageDialog = MessageDialogFragment.newInstance();
        }

        messageDialog.setTitleText(getString(R.string.hint_location_this_oil_station))
                .setMessageText(stationInfo.name)
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {

                    @Override
                    public void onConfirm(MessageDialogFragment dialogFragment, View v) {
                        // Confirming opens AddOilActivity first and then dismisses the dialog.
                        openAddOil();
                        dialogFragment.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {

                    @Override
                    public void onCancel(MessageDialogFragment dialogFragment, View v) {
                        dialogFragment.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @OnClick({R.id.purchase, R.id.phone, R.id.toolbar_love, R.id.add_oil,
            R.id.toolbar_other, R.id.go_here})
    public void onViewClicked(View view) {
        // Navigating cases only set intent, and the single startActivity at the end launches it;
        // cases that leave it null start nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.toolbar_love:
                toggleLove();
                break;

            case R.id.toolbar_other:
                showPopupMenu();
                break;

            case R.id.purchase:
                intent = new Intent(this, PurchaseElectronicCouponActivity.class);
                // The whole station parcel is passed on under the same key this screen read it
                // from.
                intent.putExtra("oil_station_info", stationInfo);
                break;

            case R.id.phone:
                // An empty phone text, for example before the details have loaded, leaves intent
                // null, so no dialer opens.
                if (!TextUtils.isEmpty(phone.getText().toString())) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
                }
                break;

            case R.id.add_oil:
                showLocationHint();
                break;

            case R.id.go_here:
                // with both map apps installed the user chooses one
                if (MapNavigator.isBaiduMapInstalled() && MapNavigator.isAmapInstalled()) {
                    showMapChooser();

                } else if (MapNavigator.isAmapInstalled()) {
                    // Only Amap is installed: convert and navigate as the chooser does.
                    double[] target = MapNavigator.bd09ToGcj02(stationInfo.latitude, stationInfo.longitude);
                    MapNavigator.navigateWithAmap(OilStationDetailsActivity.this, target[0], target[1]);

                } else if (MapNavigator.isBaiduMapInstalled()) {
                    MapNavigator.navigateWithBaidu(OilStationDetailsActivity.this, stationInfo.latitude, stationInfo.longitude);

                } else {
                    // Neither map app is installed: show a hint toast and navigate nowhere.
                    ToastUtils.showShort(this, R.string.hint_gaode_map);
                }
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

}
