/*
 * Shows an order's refundable electronic coupons and detail rows, and lets the user submit a
 * refund for the coupons held in selectedCoupons. initViews creates the API service and reads the
 * OrderDetail from the host Activity's intent. initData then lists the coupons whose status is
 * "1", switches between the submit and cannot-submit views by refundStatus, and fills both lists.
 * The submit button opens a confirmation dialog; confirming sends the selected coupon codes with
 * the order id, and on success the Activity returns RESULT_OK and finishes. The fragment also
 * writes the selected-coupon list and the refund status into the host Activity's intent.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.peldero.adapter.LoadMoreAdapter;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.EditElectronicCouponItem;
import com.callebex.zhihuijiayou.adapter.item.PurchaseOrderDetailsItem;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.trade.IdDetailsRequest;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.api.response.purchase.OrderDetail;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.transformer.DialogTransformer;
import com.callebex.zhihuijiayou.base.BaseFragment;
import com.callebex.zhihuijiayou.base.MessageDialogFragment;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.RxManager;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ApplyForRefundFragment extends BaseFragment {
    @BindView(R.id.rv_electronic_volume)
    RecyclerView electronicVolumeRv;
    @BindView(R.id.rv_order)
    RecyclerView orderRv;
    @BindView(R.id.hint_day)
    TextView hintDay;//退款限制说明
    @BindView(R.id.refund_amount)
    TextView refundAmount;//退款金额
    @BindView(R.id.no_submit)
    Button noSubmit;//不能提交视图
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;//能提交视图
    /**
     * Resource IDs of the order detail row titles; initData turns each entry into one row of
     * orderRv.
     */
    @BindArray(R.array.apply_for_refund_titles)
    TypedArray titles;
    @BindString(R.string.format_refund_amount)
    String moneyFormat;

    private PurchaseOrderApi refundService;
    /**
     * Created on the first confirmation and reused afterwards; its message and listeners are set
     * again on every show.
     */
    private MessageDialogFragment refundDialog;
    //返回的订单详情信息
    private OrderDetail orderDetails;

    /**
     * 保存已选择的优惠券
     */
    private ArrayList<ElectronicCoupon> selectedCoupons = new ArrayList<>();

    /**
     * The arguments Bundle stays empty because the order data is read from the host Activity's
     * intent instead.
     */
    public static ApplyForRefundFragment newInstance() {
        Bundle args = new Bundle();
        ApplyForRefundFragment fragment = new ApplyForRefundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        refundService = HttpClient.createService(PurchaseOrderApi.class);
        electronicVolumeRv.setNestedScrollingEnabled(false);
        orderRv.setNestedScrollingEnabled(false);
        //订单详情由宿主Activity的Intent传入
        orderDetails = getActivity().getIntent().getParcelableExtra("purchase_order_details");
        // A missing extra becomes an empty OrderDetail so initData can read its fields; with no
        // order inside, initData fills neither list and leaves the hint views as the layout has
        // them.
        if (orderDetails == null) {
            orderDetails = new OrderDetail();
        }

        //将已选优惠券列表放入宿主Activity的Intent
        getActivity().getIntent().putParcelableArrayListExtra("select_coupon_list", selectedCoupons);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_for_refund;
    }

    /**
     * 刷新选中优惠券的退款金额
     */
    public void refreshRefundAmount() {
        // Starting at scale 2 keeps at least two decimals: coupons of 10.50 and 5 sum to 15.50,
        // and an empty selection shows 0.00.
        BigDecimal amount = new BigDecimal("0.00");//金额

        for (ElectronicCoupon selectedCoupon : selectedCoupons) {
            amount = amount.add(new BigDecimal(selectedCoupon.amount));
        }

        refundAmount.setText(String.format(moneyFormat, amount));
    }

    /**
     * 展示订单详情
     */
    @Override
    public void initData() {
        // Only coupons with status "1" become rows; a null coupon list gives an empty list rather
        // than an error.
        List<ElectronicCoupon> availableCoupons = new ArrayList<>();
        if (orderDetails.coupons != null) {
            for (ElectronicCoupon item : orderDetails.coupons) {
                if ("1".equals(item.status)) {
                    availableCoupons.add(item);
                }
            }
        }

        if (orderDetails.order != null) {
            // Reads orderDetails and refundService, so initViews must have run first; the day
            // limit is shown whatever the refund status.
            hintDay.setText(String.format(getString(R.string.format_apply_for_refund_day), orderDetails.order.refundDays));
            //可以退款
            if (orderDetails.order.refundStatus == 1) {
                // Only refundStatus 1 shows the submit area and the running total; any other value
                // shows the cannot-submit button with the day limit instead.
                layoutSubmit.setVisibility(View.VISIBLE);
                noSubmit.setVisibility(View.GONE);
                refreshRefundAmount();
            } else {//不能退说明
                noSubmit.setVisibility(View.VISIBLE);
                layoutSubmit.setVisibility(View.GONE);
                noSubmit.setText(String.format(getString(R.string.format_apply_for_refund_more_day), orderDetails.order.refundDays));
            }

            // Stored in the host intent under "refund_status" as the raw integer.
            getActivity().getIntent().putExtra("refund_status", orderDetails.order.refundStatus);

            LoadMoreAdapter<ElectronicCoupon> couponAdapter = new LoadMoreAdapter<ElectronicCoupon>(availableCoupons) {
                @Override
                protected com.peldero.holder.ItemViewHolder.ItemDelegate<ElectronicCoupon> getItemDelegate(int viewType) {
                    // Every coupon row is drawn by EditElectronicCouponItem, which is given this
                    // fragment.
                    return new EditElectronicCouponItem(ApplyForRefundFragment.this);
                }
            };
            // All rows are known up front, so auto-load paging is switched off.
            couponAdapter.getLoadMoreHelper().setAutoLoad(false);
            electronicVolumeRv.setAdapter(couponAdapter);

            List<Integer> itemTitles = new ArrayList<>();
            for (int i = 0; i < titles.length(); ++i) {
                // An entry without a resource yields 0.
                itemTitles.add(titles.getResourceId(i, 0));
            }

            LoadMoreAdapter<Integer> orderAdapter = new LoadMoreAdapter<Integer>(itemTitles) {
                @Override
                protected com.peldero.holder.ItemViewHolder.ItemDelegate<Integer> getItemDelegate(int viewType) {
                    // Every row gets the same OrderDetail; the item itself is only the row's title
                    // resource ID.
                    return new PurchaseOrderDetailsItem(orderDetails);
                }
            };
            orderAdapter.getLoadMoreHelper().setAutoLoad(false);
            orderAdapter.getLoadMoreHelper().addFooter(createFooterView());
            // The cache size equals the row count, so every detail row view is kept instead of
            // being rebound.
            orderRv.setItemViewCacheSize(itemTitles.size());
            orderRv.setAdapter(orderAdapter);

        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // With nothing selected a toast is shown and no request is sent.
        if (selectedCoupons.size() == 0) {
            ToastUtils.showShort(getContext(), R.string.choose_electronic_coupons_that_need_refund);
        } else {
            showRefundConfirmDialog();
        }
    }

    /**
     * 生成列表脚布局
     */
    private View createFooterView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_purchase_order_details_footer, orderRv, false);
        TextView title = (TextView) root.findViewById(R.id.title);
        title.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.text_green));
        title.setText(R.string.payment_success);
        return root;
    }

    /**
     * 显示退款确认对话框
     */
    private void showRefundConfirmDialog() {
        if (refundDialog == null) {
            refundDialog = MessageDialogFragment.newInstance();
        }
        // Text and listeners are set on each show; confirm submits before dismissing, cancel only
        // dismisses.
        refundDialog.setTitleVisible(false)
                .setMessageText(getString(R.string.hint_submit_apply_for_refund))
                .setCancelHidden(false)
                .setConfirmListener(new MessageDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(MessageDialogFragment dialog, View view) {
                        submitRefund();
                        dialog.dismiss();
                    }
                })
                .setCancelListener(new MessageDialogFragment.CancelListener() {
                    @Override
                    public void onCancel(MessageDialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                }).show(getChildFragmentManager(), "");
    }

    /**
     * 提交退款申请
     */
    private void submitRefund() {
        // The request names the coupons by their codes, in selectedCoupons order.
        List<String> ids = new ArrayList<>();
        for (ElectronicCoupon coupon : selectedCoupons) {
            ids.add(coupon.code);
        }
        // Reads orderDetails.order.orderId, so the order must be present when the refund is
        // submitted.
        io.reactivex.disposables.Disposable subscription = refundService.refund(new IdDetailsRequest(orderDetails.order.orderId, ids))
                .compose(new DialogTransformer<>())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber() {

                    // Reached from onNext with the response cast to String; success reports
                    // RESULT_OK to the host Activity and closes it.
                    public void onSuccess(String msg) {
                        ToastUtils.showShort(getContext(), R.string.submit_success);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ApiException shows its message; other errors show the shared
                        // request-failed message.
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            // The server-side message from the ApiException is shown as is.
                            ToastUtils.showShort(getContext(), e.getErrorMessage());
                        } else {
                            ToastUtils.showShort(getContext(), R.string.request_failed);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item goes through onSuccess, so the Activity finishes on
                        // the first one.
                        onSuccess((String) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering with RxManager ties the subscription to this fragment.
        RxManager.getInstance().addSupportFragmentSubscription(this, subscription);
    }
}
