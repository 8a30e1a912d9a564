/*
 * Drives one row in the coupon picker. A tap toggles the coupon in a shared selection list and
 * accepts the change only while the selected total stays within the refuelling amount. A tap on
 * the regulations label expands or collapses a nested list of rule strings. The constructor reads
 * both the selection list and the amount from the hosting activity's intent. After an accepted
 * change the whole adapter is refreshed and AddOilPaymentFragment is told to update its summary.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api.response.purchase.ElectronicCoupon;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilPaymentFragment;
import com.callebex.zhihuijiayou.util2.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectElectronicCouponItem extends BaseItemDelegate<ElectronicCoupon> {

    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.service_regulations)
    TextView serviceRegulations;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindString(R.string.format_electronic_coupon_money)
    String moneyFormat;
    @BindString(R.string.format_electronic_coupon_time)
    String timeFormat;

    /**
     * 已选择的优惠券列表
     */
    private ArrayList<ElectronicCoupon> selectedCoupons;

    /**
     * 选择的优惠券的总值不能超过需要加油的金额
     */
    private String refuelingAmount;

    /**
     * Notified after each accepted change in the selection.
     */
    private AddOilPaymentFragment addOilFragment;

    /**
     * The activity's intent must carry the "purchase_my_coupon_list" list and an "add_oil_bundle"
     * bundle; a missing "refueling_amount" inside that bundle falls back to "0", so no coupon with
     * a positive amount could then be added.
     */
    public SelectElectronicCouponItem(AddOilPaymentFragment fragment) {
        addOilFragment = fragment;
        selectedCoupons = fragment.getActivity().getIntent().getParcelableArrayListExtra("purchase_my_coupon_list");
        refuelingAmount = fragment.getActivity().getIntent().getBundleExtra("add_oil_bundle").getString("refueling_amount", "0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_select_electronic_coupon;
    }

    @Override
    public void bindData(final ElectronicCoupon data, int position) {
        time.setText(String.format(timeFormat, data.validTime));
        money.setText(String.format(moneyFormat, data.amount));
        coupon.setText(data.couponName);

        // The match uses List.contains, so it follows ElectronicCoupon's equals; the same rule
        // decides removal on tap.
        if (selectedCoupons.contains(data)) {
            select.setImageResource(R.mipmap.administration_not_float);
        } else {
            select.setImageResource(R.mipmap.administration_not);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle happens first and the total is checked afterwards, so a removal never
                // passes through the limit check.
                if (selectedCoupons.contains(data)) {
                    selectedCoupons.remove(data);
                } else {
                    selectedCoupons.add(data);
                }
                //已选优惠券的总额
                BigDecimal sum = new BigDecimal("0.00");
                for (ElectronicCoupon coupon : selectedCoupons) {
                    sum = sum.add(new BigDecimal(coupon.amount));
                }
                // If the total is above the refuelling amount, for example 110.00 against "100",
                // the coupon just added is taken back out, a hint is shown, and no refresh or
                // fragment update happens. A total equal to the amount is allowed.
                if (sum.compareTo(new BigDecimal(refuelingAmount)) > 0) {
                    if (selectedCoupons.contains(data)) {
                        selectedCoupons.remove(data);
                    }
                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_amount_more);
                    return;
                }

                // The whole list is refreshed, not just this row, so every row's selected icon is
                // redrawn from the shared list.
                adapter.notifyDataSetChanged();
                addOilFragment.updateSelectedCouponInfo();
            }
        });

        // The expanded flag lives on the data object, so it survives row recycling and is read
        // again on each bind.
        if (data.expanded) {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_4, 0);
            recyclerView.setVisibility(View.VISIBLE);

            // A fresh adapter over data.regulations is built each time an expanded row binds, with
            // MyElectronicCouponSubItem drawing each rule.
            LoadMoreAdapter<String> subAdapter = new LoadMoreAdapter<String>(data.regulations) {
                @Override
                protected ItemViewHolder.ItemDelegate<String> getItemDelegate(int viewType) {
                    return new MyElectronicCouponSubItem();
                }
            };
            // Load more is switched off because the rule list is complete, and nested scrolling is
            // off so the outer list scrolls.
            subAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(subAdapter);

        } else {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_2, 0);
            recyclerView.setVisibility(View.GONE);
        }

        serviceRegulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; the full refresh then rebinds this row, which shows
                // or hides the rules.
                data.expanded = !data.expanded;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
