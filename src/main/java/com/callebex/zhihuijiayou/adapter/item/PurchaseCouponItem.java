/*
 * Renders one purchasable electronic coupon row and lets the user change how many of it to buy.
 * bindData fills texts and colours from the Coupon, showing package coupons (packageFlag 1) green
 * with a badge and others blue, and wires plus and minus buttons that edit the coupon's
 * purchaseCount and the shared selectedCoupons list, then call the payment fragment and rebind the
 * whole adapter. A service-rules toggle flips the coupon's expanded flag, and the next bind shows
 * or hides the nested list of rule strings.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.shop.model.Coupon;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.ui.fragment.addoil.AddOilPaymentFragment;
import com.callebex.zhihuijiayou.ui.html.StyleTagHandler;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PurchaseCouponItem extends BaseItemDelegate<Coupon> {

    @BindView(R.id.img_package)
    ImageView img;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.service_regulations)
    TextView serviceRegulations;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.plus)
    TextView plus;

    @BindString(R.string.format_electronic_coupon_time)
    String timeFormat;
    @BindString(R.string.format_electronic_coupon_money)
    String moneyFormat;
    @BindString(R.string.format_electronic_coupon_discount)
    String discountFormat;

    /**
     * Coupons with a nonzero count, in the order first added; the first entry's packageFlag
     * decides which kind may be added next.
     */
    private ArrayList<Coupon> selectedCoupons;
    /**
     * Called through updatePurchaseInfo after every accepted plus or reduce change.
     */
    private AddOilPaymentFragment paymentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_purchase_electronic_coupon;
    }

    @Override
    public void bindData(final Coupon item, final int position) {
        // Both branches set visibility and both colours, so a recycled row never keeps the other
        // kind's look.
        if (item.packageFlag == 1) {
            img.setVisibility(View.VISIBLE);
            coupon.setTextColor(ContextCompat.getColor(this.coupon.getContext(), R.color.text_green));
            money.setTextColor(ContextCompat.getColor(this.coupon.getContext(), R.color.text_green));
        } else {
            img.setVisibility(View.GONE);
            coupon.setTextColor(ContextCompat.getColor(this.coupon.getContext(), R.color.text_blue));
            money.setTextColor(ContextCompat.getColor(this.coupon.getContext(), R.color.text_blue));
        }

        time.setText(String.format(timeFormat, item.validityEndTime));
        // The formatted money string is parsed as HTML, so markup in the format string styles the
        // par value.
        money.setText(Html.fromHtml(String.format(moneyFormat, item.parValue)));
        coupon.setText(item.couponsName);
        content.setText(item.content);
        quantity.setText("" + item.purchaseCount);
        // Price and par value fill the discount format, and StyleTagHandler receives the tags that
        // fromHtml does not handle itself.
        discount.setText(Html.fromHtml(
                String.format(discountFormat, item.price, item.parValue),
                null, new StyleTagHandler()));
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once something is selected, only coupons of the same kind may be added, and for
                // package coupons only the one already chosen.
                if (selectedCoupons.size() > 0) {
                    if (selectedCoupons.get(0).packageFlag != item.packageFlag) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_single);
                        return;
                    } else if (selectedCoupons.get(0).packageFlag == 1 && !selectedCoupons.contains(item)) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_package_more);
                        return;
                    }
                }

                if (item.packageFlag == 1) {
                    // A package's cap is itemStock divided by itemNumber: with 20 in stock and 10
                    // per package, at most 2 can be bought.
                    if (item.purchaseCount >= item.itemStock / item.itemNumber) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_num_more);
                        return;
                    }
                } else {
                    // Single coupons are capped at count minus sales: with 50 issued and 48 sold,
                    // at most 2 can be bought.
                    if (item.purchaseCount >= item.count - item.sales) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_num_more);
                        return;
                    }
                }

                // The count is raised before the total check so that the check sees the new state;
                // it is rolled back below if the limit is passed.
                item.purchaseCount++;

                if (!selectedCoupons.contains(item)) {
                    selectedCoupons.add(item);
                }

                BigDecimal totalPrice = new BigDecimal("0.00");
                int num = 0;

                for (Coupon coupon : selectedCoupons) {
                    totalPrice = totalPrice.add(
                            new BigDecimal(coupon.purchaseCount).multiply(new BigDecimal(coupon.parValue)));
                    // Each purchase weighs itemNumber units, so 3 packages of 4 add 12 to num.
                    num += coupon.purchaseCount * coupon.itemNumber;
                }

                // More than 10 units in total is refused: the increment is undone, and a coupon
                // whose count falls back to 0 leaves the selection, restoring the state before the
                // tap.
                if (num > 10) {
                    item.purchaseCount--;

                    if (selectedCoupons.contains(item) && item.purchaseCount <= 0) {
                        selectedCoupons.remove(item);
                    }

                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_max_purchase_electronic_coupon_and_use_num);
                    return;
                }

                paymentFragment.updatePurchaseInfo();
                // notifyDataSetChanged rebinds every row, so this row's quantity text shows the
                // new count.
                adapter.notifyDataSetChanged();

            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count already at 0 is left alone, so it never goes negative.
                if (item.purchaseCount <= 0) {
                    return;
                }

                item.purchaseCount--;

                // A coupon leaves the selection when it reaches 0, so the first remaining entry's
                // kind again governs what plus allows.
                if (selectedCoupons.contains(item) && item.purchaseCount <= 0) {
                    selectedCoupons.remove(item);
                }

                paymentFragment.updatePurchaseInfo();
                adapter.notifyDataSetChanged();
            }
        });

        // A new adapter is built on every bind while the rule list is expanded.
        if (item.expanded) {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_4, 0);
            recyclerView.setVisibility(View.VISIBLE);
            LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(item.rule) {
                @Override
                protected ItemViewHolder.ItemDelegate<String> getItemDelegate(int viewType) {
                    return new MyElectronicCouponSubItem();
                }
            };
            // Load-more is turned off because the rules are a fixed list, and nested scrolling is
            // disabled for this inner list inside the row.
            adapter.getLoadMoreHelper().setLoadMoreEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        } else {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_2, 0);
            recyclerView.setVisibility(View.GONE);
        }

        serviceRegulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the Coupon itself, so the expanded state stays with the data
                // when rows are recycled; the rebind then shows or hides the rules.
                item.expanded = !item.expanded;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
