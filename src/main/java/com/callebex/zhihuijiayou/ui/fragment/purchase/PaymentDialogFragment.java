/*
 * Bottom-anchored dialog that lists payment modes and reports the chosen one through
 * OnPaymentModeListener. Each onCreateView reuses a cached root view, binds it, asks the UnionPay
 * SE service which wallet type the device has, and attaches click handling. The query callback
 * builds title/icon pairs from the Huawei, Samsung or normal resource arrays and sets a fresh
 * adapter. A click maps the row's title resource to a mode code, notifies the listener and
 * dismisses. onStart sizes and positions the window.
 */
package com.callebex.zhihuijiayou.ui.fragment.purchase;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.adapter.item.PaymentModeItem;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.util2.DensityUtils;
import com.callebex.zhihuijiayou.util.config.AppConstants;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class PaymentDialogFragment extends DialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView payRecyclerView;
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
    Unbinder unbinder;

    /**
     * Title/icon resource ID pairs in display order; row positions index straight into it, so it
     * must match what the RecyclerView shows.
     */
    private List<IntPair> payModes = new ArrayList<>();
    private View rootView; // 缓存Fragment view
    /**
     * May be null; a selection then only dismisses the dialog.
     */
    private OnPaymentModeListener paymentModeListener;


    /**
     * The arguments Bundle stays empty; the listener is set separately through
     * setPaymentModeListener.
     */
    public static PaymentDialogFragment newInstance() {
        Bundle args = new Bundle();
        PaymentDialogFragment fragment = new PaymentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化支付方式
     */
    private void initPayModes() {
            queryPayModes();
    }

    /**
     * 查询支付模式
     */
    private void queryPayModes() {
        // payModes is refilled and the adapter set only inside these callbacks, so the list keeps
        // its last modes until the query answers. An answer after the view was unbound is dropped.
        UPPayAssistEx.getSEPayInfo(getContext(), new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String seType, int cardNumber, Bundle reserved) {
                if (payRecyclerView == null) return;
                payModes.clear();
                // The SE type picks the array set; any other value, including null, falls through
                // to the normal modes.
                if (AppConstants.HUAWEI_SE_TYPE.equals(seType)) { // 华为
                    // Title i is paired with icon i of the same set.
                    for (int i = 0; i < huaweiTitles.length(); ++i)
                        payModes.add(new IntPair(huaweiTitles.getResourceId(i, 0), huaweiIcons.getResourceId(i, 0)));
                } else if (AppConstants.SAMSUNG_SE_TYPE.equals(seType)) { // 三星
                    for (int i = 0; i < samsungTitles.length(); ++i)
                        payModes.add(new IntPair(samsungTitles.getResourceId(i, 0), samsungIcons.getResourceId(i, 0)));
                } else { //普通情况
                    for (int i = 0; i < normalTitles.length(); ++i)
                        payModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));
                }

                // A new adapter is built on each answer over the same payModes list.
                LoadMoreAdapter<IntPair> payAdapter = new LoadMoreAdapter<IntPair>(payModes) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                        return new PaymentModeItem();
                    }
                };
                payAdapter.getLoadMoreHelper().setAutoLoad(false);
                // The cache holds every mode row, so rows are not rebound while scrolling.
                payRecyclerView.setItemViewCacheSize(payModes.size());
                payRecyclerView.setAdapter(payAdapter);
            }

            @Override
            public void onError(String seName, String seType, String errorCode, String errorDesc) {
                if (payRecyclerView == null) return;
                // A failed query falls back to the normal modes, so the dialog always offers a
                // list.
                payModes.clear();
                for (int i = 0; i < normalTitles.length(); ++i)
                    payModes.add(new IntPair(normalTitles.getResourceId(i, 0), normalIcons.getResourceId(i, 0)));

                LoadMoreAdapter<IntPair> payAdapter = new LoadMoreAdapter<IntPair>(payModes) {
                    @Override
                    protected ItemViewHolder.ItemDelegate<IntPair> getItemDelegate(int viewType) {
                        return new PaymentModeItem();
                    }
                };
                payAdapter.getLoadMoreHelper().setAutoLoad(false);
                payRecyclerView.setItemViewCacheSize(payModes.size());
                payRecyclerView.setAdapter(payAdapter);
            }
        });
    }

    /**
     * 处理条目点击事件
     */
    private void setupItemClick() {
        payRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked row's layout position indexes payModes.
                        int position = payRecyclerView.getChildLayoutPosition(view);
                        // The title resource ID picks the code sent to the listener: wechat_pay
                        // "0", alipay_pay "1", union_pay "4", huawei_pay "5", samsung_pay "6".
                        switch (payModes.get(position).first) {
                            case R.string.wechat_pay:
                                if (paymentModeListener != null) {
                                    paymentModeListener.onPaymentModeSelected("0");
                                }
                                break;
                            case R.string.alipay_pay:
                                if (paymentModeListener != null) {
                                    paymentModeListener.onPaymentModeSelected("1");
                                }
                                break;
                            case R.string.union_pay:
                                if (paymentModeListener != null) {
                                    paymentModeListener.onPaymentModeSelected("4");
                                }
                                break;
                            case R.string.huawei_pay:
                                if (paymentModeListener != null) {
                                    paymentModeListener.onPaymentModeSelected("5");
                                }
                                break;
                            case R.string.samsung_pay:
                                if (paymentModeListener != null) {
                                    paymentModeListener.onPaymentModeSelected("6");
                                }
                                break;
                        }
                        // A title outside these five sends nothing, but every click still
                        // dismisses.
                        PaymentDialogFragment.this.dismiss();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * 用于抛出用户选择支付方式
     */
    public interface OnPaymentModeListener {
        /**
         * 抛出用户选择的支付方式
         *
         * @param mode 支付方式
         */
        void onPaymentModeSelected(String mode);
    }

    /**
     * 设置监听支付模式事件
     *
     * @param listener {@link OnPaymentModeListener}
     */
    public void setPaymentModeListener(OnPaymentModeListener listener) {
        // Passing null stops notifications; clicks then only dismiss.
        this.paymentModeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dialog_payment, container, false);
        } else if (rootView.getParent() != null) {
            // Shown again: the cached view still sits in the last dialog's content.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Binding runs on every creation, so fresh TypedArrays are obtained after the previous
        // unbind recycled them.
        unbinder = ButterKnife.bind(this, rootView);
        // Pay modes and click handling are set up after binding, since both use payRecyclerView
        // and the arrays.
        initPayModes();
        setupItemClick();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings and recycles the arrays; a later bind obtains them again.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen width comes from the Activity's default display.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Makes the dialog 30dp narrower than the screen. If dp2px gives 90px at density 3, a
        // 1080px screen yields 990px.
        params.width = dm.widthPixels - DensityUtils.dp2px(getContext(), 30.0F);
        getDialog().getWindow().setAttributes(params);
        // Clears the default dialog background so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        // Only cancel is bound here; it dismisses without notifying the listener.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;

        }
    }
}
