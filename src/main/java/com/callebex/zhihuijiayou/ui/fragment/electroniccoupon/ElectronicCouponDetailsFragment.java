/*
 * Shows the details of one electronic coupon. initViews reads the coupon id and a refund flag from
 * the hosting activity's intent, and initData requests the details. showDetails then fills the
 * header views and builds a list whose rows come from a title array chosen by the coupon's status.
 * The status code sets the badge image, text and colour, and decides whether the button or the
 * locked hint is made visible. Every row shares the same details object, so rows differ only in
 * their title resource id. Tapping the button opens the order details screen for the same coupon
 * id.
 */
package com.callebex.zhihuijiayou.ui.fragment.electroniccoupon;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.ElectronicCouponDetailsItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.trade.IdTypeRequest;
import com.callebex.zhihuijiayou.http.response.coupon.CouponDetails;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCouponDetailsFragment extends BaseFragment {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.coupon) TextView coupon;
    @BindView(R.id.status) TextView status;
    @BindView(R.id.quantity) TextView quantity;
    @BindView(R.id.hint_already_locked) TextView hint;
    @BindView(R.id.view) Button view;

    /**
     * Each array holds string resource ids, which showDetails reads back with getResourceId to
     * build the rows.
     */
    @BindArray(R.array.electronic_coupon_details_not_use_titles) TypedArray notUseTitles;
    @BindArray(R.array.electronic_coupon_details_used_titles) TypedArray usedTitles;
    @BindArray(R.array.electronic_coupon_details_refunding_titles) TypedArray refundingTitles;
    @BindArray(R.array.electronic_coupon_details_refunded_titles) TypedArray refundedTitles;

    private PurchaseOrderApi api;
    /**
     * Set from the coupon_id intent extra; it is the id in the details request and the order id
     * passed on by the button.
     */
    private String couponId;
    /**
     * Set from the is_refund intent extra; it chooses the type value sent with the details
     * request.
     */
    private boolean isRefund;

    /**
     * Called from the subscriber's onNext with the server response; it replaces the adapter each
     * time it runs.
     */
    private void showDetails(final CouponDetails details){
        coupon.setText(details.couponName);
        // The format receives quantity, unit and amount in that order, so the string resource's
        // placeholders must follow the same order.
        quantity.setText(String.format(getString(R.string.format_my_electronic_coupon_details_quantity), details.quantity, details.unit, details.amount));

        List<Integer> titles = new ArrayList<>();
        TypedArray typedArray = null;
        // Codes "1" to "7" each set a badge, colour and text. Codes 1, 3 and 7 share the not-used
        // titles, and codes 4 and 6 share the refunding titles. The button and the hint are only
        // made visible here and are never hidden again.
        switch (details.status){
            case "1":
                status.setBackgroundResource(R.mipmap.not_used);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
                status.setText(R.string.not_used);
                typedArray = notUseTitles;
                break;

            case "2":
                status.setBackgroundResource(R.mipmap.refund);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                status.setText(R.string.already_used);
                view.setVisibility(View.VISIBLE);
                typedArray = usedTitles;
                break;

            case "3":
                status.setBackgroundResource(R.mipmap.refunded);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                status.setText(R.string.already_expired);
                typedArray = notUseTitles;
                break;

            case "4":
                status.setBackgroundResource(R.mipmap.refund);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                status.setText(R.string.refunding);
                typedArray = refundingTitles;
                break;

            case "5":
                status.setBackgroundResource(R.mipmap.refunded);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                status.setText(R.string.refunded);
                typedArray = refundedTitles;
                break;

            case "6":
                status.setBackgroundResource(R.mipmap.refunded);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                status.setText(R.string.refund_failure);
                typedArray = refundingTitles;
                break;

            case "7":
                status.setBackgroundResource(R.mipmap.refund);
                status.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                status.setText(R.string.already_locked);
                hint.setVisibility(View.VISIBLE);
                typedArray = notUseTitles;
                break;

            default:
                break;
        }

        // an unknown status leaves the list empty
        if (typedArray != null){
            // getResourceId returns the default 0 for an entry that is not a resource reference,
            // so such an entry adds 0 to the list.
            for (int i = 0; i < typedArray.length(); i++){
                titles.add(typedArray.getResourceId(i, 0));
            }
        }

        // The list item is the title id; every row's delegate gets the same details object.
        com.peldero.adapter.LoadMoreAdapter<Integer> adapter = new com.peldero.adapter.LoadMoreAdapter<Integer>(titles) {
            @Override
            protected com.peldero.holder.ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new ElectronicCouponDetailsItem(details);
            }
        };
        // Auto load is off because the whole list is built from the one response.
        adapter.getLoadMoreHelper().setAutoLoad(false);
        // The view cache is sized to the row count, so rows scrolled off screen can stay cached
        // instead of being rebound.
        recyclerView.setItemViewCacheSize(titles.size());
        recyclerView.setAdapter(adapter);
    }
    public static ElectronicCouponDetailsFragment newInstance() {
        
        // The bundle stays empty because the fragment takes its input from the activity's intent.
        Bundle args = new Bundle();
        
        ElectronicCouponDetailsFragment fragment = new ElectronicCouponDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initView() {

    }

    @Override public void initViews(Bundle savedInstanceState) {

        // loadCouponDetails uses api, couponId and isRefund, so all three must be set here before
        // initData runs.
        api = HttpClient.createService(PurchaseOrderApi.class);
        // A missing coupon_id extra gives null, and a missing is_refund extra gives false.
        couponId = getActivity().getIntent().getStringExtra("coupon_id");
        isRefund = getActivity().getIntent().getBooleanExtra("is_refund", false);

        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_electronic_coupon_details;
    }

    @Override public void initData() {
        loadCouponDetails();
    }

    private void loadCouponDetails(){
        // The type is "-2" when isRefund is set and null otherwise. The disposable is registered
        // with RxManager against this fragment.
        io.reactivex.disposables.Disposable disposable = api.getCouponDetails(new IdTypeRequest(couponId, isRefund ? "-2" : null))
                .compose(new ResultTransformer<>())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber(){
                    public void onDetailsLoaded(CouponDetails details) {
                        showDetails(details);
                    }

                    // Only ApiException failures show a toast; other errors end without any
                    // message.
                    @Override public void onError(Throwable throwable) {
                        if (throwable instanceof ApiException){
                            ApiException apiException = (ApiException) throwable;
                            ToastUtils.showShort(ElectronicCouponDetailsFragment.this.getContext(), apiException.getErrorMessage());
                        }
                    }

                    // The subscriber is raw, so the item arrives as Object and is cast; a value of
                    // another type would throw ClassCastException.
                    @Override public void onNext(Object o) {
                        onDetailsLoaded((CouponDetails) o);
                    }

                    @Override public void onComplete() {}
                });
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    /**
     * Starts the order details activity with the fixed type 445 and the coupon id passed as the
     * order id.
     */
    @OnClick(R.id.view) public void onViewClicked() {
        Intent intent = new Intent(getContext(), AddOilOrderDetailsActivity.class);
        intent.putExtra("refueling_order_details_type", 445);
        intent.putExtra("refueling_order_id", couponId);
        startActivity(intent);
    }
}
