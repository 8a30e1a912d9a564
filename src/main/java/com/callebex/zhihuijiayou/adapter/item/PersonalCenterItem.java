/*
 * Renders one personal-center menu entry and routes taps to the matching screen. The IntPair's
 * first value is the label string id, used both as the text and as the routing key; the second is
 * the left icon. Every destination except About requires the sp_is_login preference. Without it,
 * the tap opens LoginActivity from the owning MineFragment and passes the intended destination
 * Intent as the navigate_activity extra. The My collection entry starts no activity and instead
 * sends a local tab-switch broadcast.
 */
package com.callebex.zhihuijiayou.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.api2.IntPair;
import com.callebex.zhihuijiayou.base.BaseItemDelegate;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.callebex.zhihuijiayou.ui.activity.about.AboutActivity;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.MyElectronicCouponActivity;
import com.callebex.zhihuijiayou.ui.activity.invoice.InvoiceIssuingActivity;
import com.callebex.zhihuijiayou.ui.activity.mailing.ManageMailingInformationActivity;
import com.callebex.zhihuijiayou.ui.activity.purchase.PurchaseOrderActivity;
import com.callebex.zhihuijiayou.ui.fragment.main.MineFragment;

/**
 * 个人中心条目
 */

public class PersonalCenterItem extends BaseItemDelegate<IntPair> {

    @BindView(R.id.title)
    TextView title;
    
    /**
     * The login screen is started from this fragment, so its result is delivered to the fragment's
     * onActivityResult.
     */
    private MineFragment mineFragment;

    public PersonalCenterItem(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv_item_personal_center;
    }

    @Override
    public void bindData(final IntPair data, int position) {
        title.setText(data.first);
        // The right-hand drawable is always the go_to arrow.
        title.setCompoundDrawablesWithIntrinsicBounds(data.second, 0, R.mipmap.go_to, 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = null;

                // Label ids not listed below leave intent null.
                switch (data.first) {
                    case R.string.my_electronic_coupon://我的电子券
                        intent = new Intent(context, MyElectronicCouponActivity.class);
                        break;
                    case R.string.add_oil_order://加油订单
                        intent = new Intent(context, AddOilOrderActivity.class);
                        break;
                    case R.string.purchase_order://购买订单
                        intent = new Intent(context, PurchaseOrderActivity.class);
                        break;
                    case R.string.mailing_information://邮寄信息管理
                        intent = new Intent(context, ManageMailingInformationActivity.class);
                        break;
                    case R.string.invoice_issuing://发票开具
                        intent = new Intent(context, InvoiceIssuingActivity.class);
                        break;
                    // This entry never creates an intent. When logged in, it only sends the
                    // broadcast. When logged out, the code below still opens LoginActivity, with a
                    // null navigate_activity extra.
                    case R.string.my_collection://我的收藏
                        //发送切换到收藏界面的广播
                        if (SpUtils.getDefaultInstance(context).getBoolean("sp_is_login", false)) {
                            sendCollectionTabBroadcast();
                        }
                        break;
                    case R.string.about_zhjy://关于智慧加油
                        intent = new Intent(context, AboutActivity.class);
                        break;
                    default:
                        break;
                }

                // About is the only entry that skips the login check. For example, tapping
                // Purchase order while logged out builds the PurchaseOrderActivity intent and
                // wraps it in a LoginActivity intent. Tapping it while logged in starts
                // PurchaseOrderActivity directly.
                if (data.first == R.string.about_zhjy
                        || SpUtils.getDefaultInstance(context).getBoolean("sp_is_login", false)) {
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);

                    loginIntent.putExtra("navigate_activity", intent);

                    // Request code 8 identifies this login request when its result comes back to
                    // MineFragment.
                    mineFragment.startActivityForResult(loginIntent, 8);
                }
            }
        });
    }

    /**
     * LocalBroadcastManager delivers the action.main.activity.collection.tab intent only to
     * receivers registered with it inside this app's process.
     */
    private void sendCollectionTabBroadcast() {
        Intent intent = new Intent("action.main.activity.collection.tab");
        LocalBroadcastManager.getInstance(holder.itemView.getContext()).sendBroadcast(intent);
    }
}
