/*
 * Renders one purchasable electronic coupon or coupon package as a list row and turns its plus and
 * minus buttons into edits of the coupon's purchaseCount and of a cart list read from the hosting
 * activity's intent. Plus checks, in order, whether package and single coupons would mix, whether
 * the stock allows more, and whether the cart total exceeds 30000 or 100 coupons; a rejected step
 * is rolled back before the toast. After each accepted change the fragment recomputes payment info
 * and the whole adapter rebinds. A per-coupon expanded flag decides whether the nested rule list
 * is shown.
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
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.shop.model.Coupon;
import com.callebex.zhihuijiayou.ui.html.StyleTagHandler;
import com.callebex.zhihuijiayou.ui.fragment.electroniccoupon.PurchaseElectronicCouponFragment;
import com.callebex.zhihuijiayou.util2.ToastUtils;
import com.peldero.adapter.LoadMoreAdapter;
import com.peldero.holder.ItemViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One row of the coupon purchase list; plus/minus edit Coupon.purchaseCount in place and keep the
 * shared couponList (the cart) in step with it.
 */
public class PurchaseElectronicCouponItem extends BaseItemDelegate<Coupon> {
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

    private PurchaseElectronicCouponFragment fragment;

    /**
     * Cart of coupons with a positive purchaseCount; plus adds a coupon on its first unit and both
     * buttons remove it when its count drops to zero.
     */
    private ArrayList<Coupon> couponList;

    /**
     * Needs the fragment attached, since getActivity() is used at once to read the cart extra.
     */
    public PurchaseElectronicCouponItem(PurchaseElectronicCouponFragment fragment) {
        this.fragment = fragment;
        couponList = fragment.getActivity().getIntent().getParcelableArrayListExtra("purchase_coupon_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_purchase_electronic_coupon;
    }

    @Override
    public void bindData(final Coupon data, int position) {
        // packageFlag 1 marks a package: green name and money with the package icon shown, any
        // other value blue with the icon gone.
        int colorRes = data.packageFlag == 1 ? R.color.text_green : R.color.text_blue;
        if (data.packageFlag == 1) {
            img.setVisibility(View.VISIBLE);
            coupon.setTextColor(ContextCompat.getColor(coupon.getContext(), colorRes));
        } else {
            img.setVisibility(View.GONE);
            coupon.setTextColor(ContextCompat.getColor(coupon.getContext(), colorRes));
        }
        money.setTextColor(ContextCompat.getColor(coupon.getContext(), colorRes));

        time.setText(String.format(timeFormat, data.validityEndTime));
        money.setText(Html.fromHtml(String.format(moneyFormat, data.parValue)));
        coupon.setText(data.couponsName);
        content.setText(data.content);
        // Concatenation turns the int count into text so setText does not take it as a resource
        // id.
        quantity.setText(data.purchaseCount + "");
        discount.setText(Html.fromHtml(String.format(discountFormat, data.price, data.parValue), null, new
                StyleTagHandler()));
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first cart entry sets the cart's kind; a row of the other kind is refused,
                // and when the cart holds a package only coupons already in it may be increased.
                Coupon coupon = couponList.isEmpty() ? null : couponList.get(0);
                if (coupon != null && coupon.packageFlag != data.packageFlag) {
                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_single);
                    return;
                } else if (coupon != null && coupon.packageFlag == 1 && !couponList.contains(data)) {
                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_package_more);
                    return;
                }
                if (data.packageFlag == 1) {// 代金券包
                    // Packages are capped by whole packages in stock, e.g. itemStock 10 and
                    // itemNumber 3 allow 3 (integer division).
                    if (data.purchaseCount >= data.itemStock / data.itemNumber) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_num_more);
                        return;
                    }
                } else {
                    // Single coupons are capped by count minus sales, e.g. count 50 and sales 48
                    // allow 2.
                    if (data.purchaseCount >= (data.count - data.sales)) {
                        ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_purchase_electronic_coupon_num_more);
                        return;
                    }
                }

                // The count is raised before the limit checks so the loop below sees the proposed
                // cart; each rejection undoes this.
                data.purchaseCount++;
                if (!couponList.contains(data)) {
                    couponList.add(data);
                }

                // Cart total in BigDecimal: sum of purchaseCount times price per item, e.g. 3 at
                // "12.50" gives 37.50.
                BigDecimal amount = new BigDecimal("0.00");
                int totalCount = 0;
                for (Coupon item : couponList) {
                    amount = amount.add(new BigDecimal(item.purchaseCount).multiply(new BigDecimal(item.price)));
                    // Counts single coupons, so packages weigh by itemNumber, e.g. 4 packages of
                    // 30 give 120 and are refused by the 100 limit.
                    totalCount += item.purchaseCount * item.itemNumber;
                }
                if (amount.compareTo(new BigDecimal(30000)) > 0) {
                    // Undo the increment, and drop the coupon if this was its first unit, so a
                    // refused add leaves the cart as it was.
                    data.purchaseCount--;
                    if (couponList.contains(data) && data.purchaseCount <= 0) {
                        couponList.remove(data);
                    }
                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_max_purchase_electronic_coupon_amount);
                    return;
                }
                if (totalCount > 100) {
                    data.purchaseCount--;
                    if (couponList.contains(data) && data.purchaseCount <= 0) {
                        couponList.remove(data);
                    }
                    ToastUtils.showShort(holder.itemView.getContext(), R.string.hint_max_purchase_electronic_coupon_num);
                    return;
                }
                fragment.updatePaymentInfo();
                // Rebinds every row so quantities and button state reflect the shared cart.
                adapter.notifyDataSetChanged();
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus does nothing at zero, so counts never go negative.
                if (data.purchaseCount <= 0) return;
                data.purchaseCount--;
                if (couponList.contains(data) && data.purchaseCount <= 0) {
                    couponList.remove(data);
                }
                fragment.updatePaymentInfo();
                adapter.notifyDataSetChanged();
            }
        });

        // expanded toggles the rule list; a new adapter over data.rule is built on every
        // bind while expanded.
        if (data.expanded) {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.shape_4, 0);
            recyclerView.setVisibility(View.VISIBLE);

            LoadMoreAdapter<String> loadMoreAdapter = new LoadMoreAdapter<String>(data.rule) {
                @Override
                protected ItemViewHolder.ItemDelegate<String> getItemDelegate(int viewType) {
                    return new MyElectronicCouponSubItem();
                }
            };
            // The rule list is fully held in data.rule, so paging is switched off; nested
            // scrolling is off so it scrolls with the outer list.
            loadMoreAdapter.getLoadMoreHelper().setLoadMoreEnabled(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(loadMoreAdapter);
        } else {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_2, 0);
            recyclerView.setVisibility(View.GONE);
        }
        serviceRegulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the flag; the rebind redraws the arrow and shows or hides the rule
                // list.
                data.expanded = !data.expanded;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
