/*
 * Seeds the test backend with paid coupon purchases and refuelling orders, then checks how the
 * order list, the order details and the payment receipt show them. paidCoupons and refuel create
 * the data directly through OrderEndpoints, without going through the purchase screens. texts
 * flattens a view tree into its strings, so assertions need not know the row layouts. The tall
 * h3000dp screen lets every row of the long detail lists be laid out, since RecyclerView only
 * creates child views for rows that fit. The helpers are public and static, so AddOilTest reuses
 * paidCoupons.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.order.model.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.AccountEndpoints;
import backend.Backend;
import backend.OrderEndpoints;
import backend.ShopEndpoints;

/** Refuelling order list, order details (by order and by coupon), refuelling receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AddOilOrderTest {

    /** A paid purchase order of two 100-yuan coupons at station 1, for the signed-in mobile. */
    public static OrderEndpoints.PurchaseOrder paidCoupons(String mobile) {
        Backend backend = TestEnv.backend();
        TestEnv.signIn(mobile, TestEnv.PASSWORD);
        Backend.User user = backend.area(AccountEndpoints.class).user(mobile);
        ShopEndpoints shops = backend.area(ShopEndpoints.class);
        OrderEndpoints orders = backend.area(OrderEndpoints.class);
        // Buys two units of offer 101 at station 1, the same shop that AddOilTest's payment screen
        // uses.
        OrderEndpoints.PurchaseOrder order = orders.createPurchaseOrder(user, OrderEndpoints.shop(shops.station("1")),
                Collections.singletonList(OrderEndpoints.line(shops.offer("101"), 2)));
        orders.payPurchaseOrder(order, "0", "WX0001");
        return order;
    }

    public static OrderEndpoints.RefuelingOrder refuel(OrderEndpoints.PurchaseOrder coupons, String amount, List<String> couponIds) {
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        // Every refuelling field except the amount and the coupons is fixed, so orders made here
        // differ only in those two.
        return orders.createRefuelingOrder(coupons.user, coupons.shop, "92", "92#汽油", "7.08", amount, "35.31",
                "3", "0", couponIds);
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // EditText is also a TextView, so typed text is collected as well.
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof android.view.ViewGroup) {
            // Goes depth first, parent before children, so the strings keep the order of the view
            // tree.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** ButterKnife drops clicks until a runnable it posted runs; one posted by an earlier test is lost with its looper. */
    public static void clickable() {
        try {
            // The flag is static, so setBoolean with a null target writes the class-wide field and
            // turns clicks back on.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails the test if the field cannot be found or set.
            throw new AssertionError(e);
        }
    }

    @Test
    public void listShowsOrdersNewestFirstAndOpensDetails() {
        OrderEndpoints.PurchaseOrder coupons = paidCoupons("13700000001");
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        // Pays 250.00 with one 100 coupon, which leaves 150.00 for online payment, as the details
        // assert.
        OrderEndpoints.RefuelingOrder paid = refuel(coupons, "250.00", Collections.singletonList(coupons.coupons.get(0).id));
        orders.payRefuelingOrder(paid, "WXP100");
        // Created last and left unpaid, so it must appear as the first row.
        OrderEndpoints.RefuelingOrder pending = refuel(coupons, "100.00", Collections.singletonList(coupons.coupons.get(1).id));

        AddOilOrderActivity activity = Robolectric.buildActivity(AddOilOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows come from an asynchronous request, so wait for the adapter and both rows.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getChildCount() >= 2);
        List<String> first = texts(list.getChildAt(0));
        assertTrue(first.contains("订单号：" + pending.orderNo));
        assertTrue(first.contains("待支付"));
        assertTrue(texts(list.getChildAt(1)).contains("支付成功"));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a row passes type 444 together with the order's own id.
        assertEquals(444, next.getIntExtra("refueling_order_details_type", 0));
        assertEquals(paid.id, next.getStringExtra("refueling_order_id"));

        AddOilOrderDetailsActivity details = Robolectric.buildActivity(AddOilOrderDetailsActivity.class, next).setup().get();
        RecyclerView rows = details.findViewById(R.id.rv_order);
        // More than ten rows means the detail list has been laid out in full, which needs the tall
        // screen.
        TestEnv.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 10);
        List<String> shown = texts(rows);
        assertTrue(shown.contains(paid.orderNo));
        assertTrue(shown.contains("中石化西湖加油站"));
        assertTrue(shown.contains("支付成功"));
        // For the 250.00 order: one 100 coupon is shown as × 1, and 250.00 − 100 = 150.00 is shown
        // as the online payment.
        assertTrue(shown.contains("电子加油券 ¥100 × 1"));
        assertTrue(shown.contains("微信支付 ¥150.00"));
    }

    @Test
    public void detailsByCouponShowRefundRows() {
        OrderEndpoints.PurchaseOrder coupons = paidCoupons("13700000002");
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        OrderEndpoints.RefuelingOrder order = refuel(coupons, "120.00", Collections.singletonList(coupons.coupons.get(0).id));
        orders.payRefuelingOrder(order, "WXP200");
        // Refunds the paid order with state 2 and a reason. The details must then show both the
        // refund number and the reason.
        orders.refundRefuelingOrder(order, 2, "原路退回失败");

        // Opened with type 445 and a coupon id under the order-id key. The screen must still find
        // the order that spent this coupon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOilOrderDetailsActivity.class)
                .putExtra("refueling_order_details_type", 445)
                .putExtra("refueling_order_id", coupons.coupons.get(0).id);
        AddOilOrderDetailsActivity details = Robolectric.buildActivity(AddOilOrderDetailsActivity.class, intent).setup().get();
        RecyclerView rows = details.findViewById(R.id.rv_order);
        TestEnv.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 10);
        List<String> shown = texts(rows);
        assertTrue(shown.contains(order.orderNo));
        assertTrue(shown.contains(order.refundOrderNo));
        assertTrue(shown.contains("原路退回失败"));
        assertTrue(shown.contains("退款失败"));
    }

    @Test
    public void receiptShowsTheOrderAndGoesHome() {
        // The receipt is built from the OrderDetail extra alone, with no backend data.
        OrderDetail detail = new OrderDetail();
        detail.amount = "300.00";
        detail.date = "2024-05-01 10:20:30";
        detail.shopName = "中石化西湖加油站";
        detail.gunNumber = "5";
        detail.goodsName = "95#汽油";
        detail.oneLineAmount = "100.00";
        detail.couponNumbers = Arrays.asList("1234567890", "1234567891");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOilPaymentSuccessActivity.class)
                .putExtra("create_Refueling_Info", detail);
        AddOilPaymentSuccessActivity activity = Robolectric.buildActivity(AddOilPaymentSuccessActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() >= 6);

        // The amount gets a ¥ prefix and the timestamp is cut to its date in year-month-day form.
        // The rows keep the full timestamp.
        assertEquals("¥300.00", ((TextView) activity.findViewById(R.id.money)).getText().toString());
        assertEquals("2024年05月01日", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        List<String> shown = texts(activity.findViewById(R.id.recycler_view));
        assertTrue(shown.contains("2024-05-01 10:20:30"));
        assertTrue(shown.contains("95#汽油"));
        assertTrue(shown.contains("¥100.00"));

        // A one-element array, because the anonymous receiver can only write through an
        // effectively final reference.
        final int[] tab = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                tab[0] = received.getIntExtra("main_activity_switch_tab", 0);
            }
        }, new IntentFilter("action.main.activity.switch.tab"));
        // The menu button sends a local broadcast asking the main screen to switch tabs.
        activity.findViewById(R.id.title_bar_menu).performClick();
        // The tab extra is the string resource id of the tab label, not a position.
        TestEnv.waitUntil(() -> tab[0] == R.string.oil_station);
    }
}
