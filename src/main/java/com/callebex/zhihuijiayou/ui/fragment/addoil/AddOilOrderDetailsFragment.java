/*
 * Loads one refueling order and shows it as a list of detail rows followed by a status footer.
 * initViews reads the order id and a details type from the activity intent, and initData starts
 * the load. The details type decides whether the order is fetched by id or by coupon.
 * showOrderDetails picks a title array from the refund status, or from the order status when there
 * is no refund, and builds one row per title, each row given the whole order. createFooterView
 * maps the same statuses to a colored status text.
 */
package com.callebex.zhihuijiayou.ui.fragment.addoil;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.AddOilOrderDetailsItem;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.api.RefuelingOrderApi;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.IdRequest;
import com.callebex.zhihuijiayou.trade.CouponRequest;
import com.callebex.zhihuijiayou.order.model.RefuelingOrder;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：加油订单详情Fragment
 * <p>
 * 使用说明：实现加油订单详情的主要功能
 */
public class AddOilOrderDetailsFragment extends BaseFragment {

    /**
     * 加载类型的默认值，按订单id加载订单详情
     */
    public static final int DETAILS_TYPE_ORDINARY = 444;

    /**
     * There are five title arrays, one per order state. Each entry is read as a resource id with
     * getResourceId.
     */
    @BindArray(R.array.add_oil_order_details_pending_payment_titles)
    TypedArray pendingPaymentTitles;

    @BindArray(R.array.add_oil_order_details_payment_success_titles)
    TypedArray paymentSuccessTitles;

    @BindArray(R.array.add_oil_order_details_payment_failure_titles)
    TypedArray paymentFailureTitles;

    @BindArray(R.array.add_oil_order_details_refunded_titles)
    TypedArray refundedTitles;

    @BindArray(R.array.add_oil_order_details_refund_failure_titles)
    TypedArray refundFailureTitles;


    @BindView(R.id.rv_order)
    RecyclerView orderRv;
    /**
     * orderId and detailsType are set in initViews from the activity intent.
     */
    private RefuelingOrderApi orderService;
    private String orderId;
    private int detailsType;

    private void showOrderDetails(RefuelingOrder data) {

        // A refund record takes priority over the order status. Refund status 0 or 1 uses the
        // refunded titles and 2 the refund-failure titles. Order status 0 or 1 uses the
        // pending-payment titles, 2 success and 3 failure. Any other status leaves the list empty,
        // so only the footer shows.
        List<Integer> list = new ArrayList<>();
        if (data.wrongRefund != null) {
            switch (data.wrongRefund.status) {
                case 0:
                case 1:
                    for (int i = 0; i < refundedTitles.length(); i++) {
                        list.add(refundedTitles.getResourceId(i, 0));
                    }
                    break;
                case 2:
                    for (int i = 0; i < refundFailureTitles.length(); i++) {
                        list.add(refundFailureTitles.getResourceId(i, 0));
                    }
                    break;
            }
        } else {
            switch (data.status) {
                case 0:
                case 1:
                    for (int i = 0; i < pendingPaymentTitles.length(); i++) {
                        list.add(pendingPaymentTitles.getResourceId(i, 0));
                    }
                    break;
                case 2:
                    for (int i = 0; i < paymentSuccessTitles.length(); i++) {
                        list.add(paymentSuccessTitles.getResourceId(i, 0));
                    }
                    break;
                case 3:
                    for (int i = 0; i < paymentFailureTitles.length(); i++) {
                        list.add(paymentFailureTitles.getResourceId(i, 0));
                    }
                    break;
            }
        }

        // Each row receives its title id as the item and the same order object through
        // AddOilOrderDetailsItem.
        LoadMoreAdapter<Integer> orderAdapter = new LoadMoreAdapter<Integer>(list) {
            @Override
            protected ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                return new AddOilOrderDetailsItem(data);
            }
        };
        orderAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
        // The footer is added before the adapter is attached to the RecyclerView.
        orderAdapter.getLoadMoreHelper().addFooter(createFooterView(data));

        // The view cache is sized to the row count, so rows scrolled off screen are kept rather
        // than rebound.
        orderRv.setItemViewCacheSize(list.size());
        orderRv.setAdapter(orderAdapter);
    }

    private View createFooterView(RefuelingOrder data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_add_oil_order_details_footer, orderRv, false);
        TextView title = (TextView) view.findViewById(R.id.title);

        // Uses the same status priority as showOrderDetails, except that order status 0 reads as
        // canceled while the rows use pending-payment titles. Red marks refunding, refund failure
        // and pending payment, green marks success, and gray the rest. An unknown status returns
        // the footer with its title as inflated.
        int titleId;
        if (data.wrongRefund != null) {
            switch (data.wrongRefund.status) {
                case 0:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleId = R.string.refunding;
                    break;
                case 1:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleId = R.string.refunded;
                    break;
                case 2:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleId = R.string.refund_failure;
                    break;
                default:
                    return view;
            }
        } else {
            switch (data.status) {
                case 0:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleId = R.string.canceled;
                    break;
                case 1:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    titleId = R.string.pending_payment;
                    break;
                case 2:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
                    titleId = R.string.payment_success;
                    break;
                case 3:
                    title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                    titleId = R.string.payment_failure;
                    break;
                default:
                    return view;
            }
        }
        title.setText(titleId);

        return view;
    }

    /**
     * Uses empty arguments, because the order id and type come from the activity intent.
     */
    public static AddOilOrderDetailsFragment newInstance() {

        Bundle args = new Bundle();

        AddOilOrderDetailsFragment fragment = new AddOilOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadOrderDetails() {
        // The request type follows detailsType. The ordinary type looks up the order details by
        // the order id, while any other type looks up details by coupon.
        Disposable disposable = null;
        if (detailsType != DETAILS_TYPE_ORDINARY) {
            disposable = orderService.getRefuelingDetailsByCoupons(new CouponRequest(orderId))
                    .compose(new ResultTransformer<>())
                    .subscribeWith(new DisposableSubscriber<RefuelingOrder>() {
                        @Override
                        public void onNext(RefuelingOrder data) {
                            showOrderDetails(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An ApiException shows the server message; any other error shows the
                            // shared request-failed text.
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
        } else {
            disposable = orderService.getRefuelingOrderDetails(new IdRequest(orderId))
                    .compose(new ResultTransformer<>())
                    .subscribeWith(new DisposableSubscriber<RefuelingOrder>() {
                        @Override
                        public void onNext(RefuelingOrder data) {
                            showOrderDetails(data);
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
                        public void onComplete() {
                        }
                    });
        }
        // Whichever branch ran, its disposable is handed to RxManager under this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, disposable);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orderService = HttpClient.createService(RefuelingOrderApi.class);
        // Nested scrolling is off, so the list does not take part in nested scrolling with its
        // parent.
        orderRv.setNestedScrollingEnabled(false);
        // A missing extra falls back to DETAILS_TYPE_ORDINARY, the lookup by order id.
        detailsType = getActivity().getIntent().getIntExtra("refueling_order_details_type",
                DETAILS_TYPE_ORDINARY);
        orderId = getActivity().getIntent().getStringExtra("refueling_order_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_oil_order_details;
    }

    @Override
    public void initData() {
        // Relies on the service, type and id set in initViews.
        loadOrderDetails();
    }
}
