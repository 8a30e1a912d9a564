/*
 * Binds one electronic coupon to a list row. The status code picks the badge, the stamp icon and
 * the colour scheme, and format strings fill in the quantity, face value and discount. The
 * service-regulations line shows or hides an inner list of rule strings. Whether that list is open
 * is stored on the ElectronicCoupon object itself, so it outlives view recycling and is read again
 * on every bind. Tapping the row opens the coupon details screen for that coupon id.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.callebex.zhihuijiayou.ui.html.StyleTagHandler;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.ElectronicCouponDetailsActivity;

/**
 * 我的电子券条目
 */

public class MyElectronicCouponItem extends BaseItemDelegate<ElectronicCoupon> {

    /**
     * MyElectronicCouponItem_ViewBinding fills these view fields before bindData runs, and
     * bindData uses them without null checks.
     */
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.service_regulations)
    TextView serviceRegulations;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view)
    View view;

    /**
     * These three format strings are read from resources once, when the binding is created, not on
     * every bind.
     */
    @BindString(R.string.format_my_electronic_coupon_quantity)
    String quantityFormat;
    @BindString(R.string.format_electronic_coupon_money)
    String moneyFormat;
    @BindString(R.string.format_electronic_coupon_discount)
    String discountFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_my_electronic_coupon;
    }

    @Override
    public void bindData(ElectronicCoupon data, int position) {
        // Codes 4 to 7 show the badge and any other code hides it. Visibility must be set on every
        // bind because a recycled row may still show an old coupon's badge.
        switch (data.status) {
            case "4"://退款中
            case "5"://已退款
            case "6"://退款失败
            case "7"://已锁单
                status.setVisibility(View.VISIBLE);
                break;
            default:
                status.setVisibility(View.GONE);
                break;
        }

        // The default case leaves the badge unstyled because the first switch has already hidden
        // it. Codes 4 and 7 share the red refund look, and 5 and 6 share the grey one; only the
        // label differs.
        switch (data.status) {
            case "4"://退款中
                status.setBackgroundResource(R.mipmap.refund);
                status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red));
                status.setText(R.string.refunding);
                break;
            case "5"://已退款
                status.setBackgroundResource(R.mipmap.refunded);
                status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_6));
                status.setText(R.string.refunded);
                break;
            case "6"://退款失败
                status.setBackgroundResource(R.mipmap.refunded);
                status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_6));
                status.setText(R.string.refund_failure);
                break;
            case "7"://已锁单
                status.setBackgroundResource(R.mipmap.refund);
                status.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_red));
                status.setText(R.string.already_locked);
                break;
            default:
                break;
        }

        // Used (2) and expired (3) coupons get a stamp icon and a grey palette. Every other
        // status, the refund states included, gets the blue and green palette. The default branch
        // must reset every colour and hide the icon, or a recycled row would keep a used coupon's
        // grey styling.
        switch (data.status) {
            case "2"://已使用
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.mipmap.used);
                money.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                coupon.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                discount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                quantity.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                serviceRegulations.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                break;
            case "3"://已失效
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.mipmap.expired);
                money.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                coupon.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                discount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                quantity.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                serviceRegulations.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_c));
                break;
            default:
                icon.setVisibility(View.GONE);
                money.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_blue));
                coupon.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_blue));
                discount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_3));
                quantity.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                serviceRegulations.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray_9));
                view.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_green));
                break;
        }

        // The quantity format takes data.quantity first and data.totalQuantity second. The money
        // and discount formats yield HTML that Html.fromHtml turns into styled text. The discount
        // format also receives the face value, and a StyleTagHandler handles tags the stock parser
        // does not.
        quantity.setText(String.format(quantityFormat, data.quantity, data.totalQuantity));
        //面值
        money.setText(Html.fromHtml(String.format(moneyFormat, data.faceValue)));
        //券别
        coupon.setText(data.couponName);
        //折扣
        discount.setText(Html.fromHtml(String.format(discountFormat, data.discount, data.faceValue), null, new StyleTagHandler()));

        // While expanded, the row shows the shape_4 arrow and builds a new LoadMoreAdapter over
        // data.regulations on each bind. While collapsed, it shows the shape_2 arrow and hides the
        // list.
        if (data.expanded) {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_4, 0);
            recyclerView.setVisibility(View.VISIBLE);
            //加载列表
            LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(data.regulations) {
                @Override
                protected ItemViewHolder.ItemDelegate<String> getItemDelegate(int viewType) {
                    return new MyElectronicCouponSubItem();
                }
            };
            // Auto-loading is switched off, since every rule string already comes from
            // data.regulations.
            adapter.getLoadMoreHelper().setAutoLoad(false);
            // With nested scrolling off, the inner list scrolls along with the outer list instead
            // of taking scroll gestures itself.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        } else {
            serviceRegulations.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shape_2, 0);
            recyclerView.setVisibility(View.GONE);
        }

        serviceRegulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the data object, so the change survives recycling. bindData
                // reads it only at bind time, so the arrow and inner list change only after the
                // row is bound again.
                data.expanded = !data.expanded;

                adapter.notifyDataSetChanged();
            }
        });

        // A new listener replaces the old one on every bind, so a recycled row never opens the
        // previous coupon. Only data.couponId travels, under the extra key coupon_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到电子券详情界面
                Intent intent = new Intent(view.getContext(), ElectronicCouponDetailsActivity.class);
                intent.putExtra("coupon_id", data.couponId);
                view.getContext().startActivity(intent);
            }
        });
    }
}
