/*
 * Covers the refuelling flow: choosing a grade, an amount and a pump on AddOilActivity, then
 * paying on AddOilPaymentActivity with coupons and an online mode. Payment screens are built from
 * a hand-made add_oil_bundle. Paid coupons come from AddOilOrderTest.paidCoupons for station 1, so
 * the coupon list has two entries. Clicks on ButterKnife-bound views go through click, which idles
 * the main looper first. The online payment outcomes are checked against the order and coupon
 * states kept by OrderEndpoints.
 */
package com.callebex.zhihuijiayou.ui.activity.addoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.order.model.OrderDetail;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PurchaseElectronicCouponActivity;
import com.callebex.zhihuijiayou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.OrderEndpoints;

/** The refuelling amount, then paying it with coupons and online payment. */
@RunWith(RobolectricTestRunner.class)
public class AddOilTest {

    @After
    public void runPendingTasks() {
        // lets ButterKnife's click debouncer re-enable clicks before the looper is reset
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts every value into one bundle as a String under add_oil_bundle. shop_id 1 is the station
     * where paidCoupons buys its coupons.
     */
    private static AddOilPaymentActivity payment(String amount) {
        Bundle bundle = new Bundle();
        for (String[] pair : new String[][]{{"refueling_amount", amount}, {"shop_id", "1"}, {"shop_name", "中石化西湖加油站"},
                {"shop_code", "HZ001"}, {"gun_number", "3"}, {"oils", "92"}, {"oils_name", "92#汽油"}, {"oil_mass", "21.19"}}) {
            bundle.putString(pair[0], pair[1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOilPaymentActivity.class).putExtra("add_oil_bundle", bundle);
        return Robolectric.buildActivity(AddOilPaymentActivity.class, intent).setup().get();
    }

    /** A click on a ButterKnife-bound view, which takes one click per turn of the main looper. */
    public static void click(View view) {
        // Idling first runs any queued re-enable left by the previous click, so the debouncer does
        // not swallow this one.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static AddOilActivity addOil() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOilActivity.class)
                .putExtra("refueling_type", 555).putExtra("oil_station_id", "1");
        AddOilActivity activity = Robolectric.buildActivity(AddOilActivity.class, intent).setup().get();
        RecyclerView grades = activity.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> grades.getChildCount() >= 4);
        return activity;
    }

    @Test
    public void entersAmountAndGoesToPayment() {
        TestEnv.signIn("13800000801", "abc123");
        AddOilActivity activity = addOil();
        assertEquals("中石化西湖加油站", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.content)).setText("100");
        // The litre estimate updates as soon as the amount is typed, for the grade picked from row
        // 1.
        assertEquals("约 13.51 升", ((TextView) activity.findViewById(R.id.oil_mass)).getText().toString());
        ((EditText) activity.findViewById(R.id.gun_number)).setText("3");
        click(activity.findViewById(R.id.next_step));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilPaymentActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("add_oil_bundle");
        // The bundle carries the amount as typed, the grade from row 1, the bare litre figure
        // without its surrounding text, the station code and the pump.
        assertEquals("100", bundle.getString("refueling_amount"));
        assertEquals("95", bundle.getString("oils"));
        assertEquals("13.51", bundle.getString("oil_mass"));
        assertEquals("HZ001", bundle.getString("shop_code"));
        assertEquals("3", bundle.getString("gun_number"));
    }

    @Test
    public void amountChecksShowHints() {
        // Creates the backend without signing in, so the first tap on next step goes to the login
        // screen.
        TestEnv.backend();
        AddOilActivity activity = addOil();
        EditText amount = activity.findViewById(R.id.content);
        click(activity.findViewById(R.id.next_step));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signing in while the screen is open is enough; the same activity now runs the amount
        // checks.
        TestEnv.signIn("13800000802", "abc123");
        click(activity.findViewById(R.id.next_step));
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        // Zero counts as no amount.
        amount.setText("0");
        click(activity.findViewById(R.id.next_step));
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        // a lone decimal point, as typed on the way to ".5", is no amount yet
        amount.setText(".");
        assertEquals("约 0 升", ((TextView) activity.findViewById(R.id.oil_mass)).getText().toString());
        // Clears the toast record, so the next assert can only pass on a toast from this tap, not
        // the identical earlier one.
        ShadowToast.reset();
        click(activity.findViewById(R.id.next_step));
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        // 30001 is over the limit: a toast is shown and the last digit is dropped, which leaves
        // 3000.
        amount.setText("30001");
        assertEquals("单次金额不能超过30000元", ShadowToast.getTextOfLatestToast());
        assertEquals("3000", amount.getText().toString());
        // 3000 is accepted, so the next missing field reported is the pump number.
        click(activity.findViewById(R.id.next_step));
        assertEquals("请输入油枪号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidThenPaidRefuelling() throws InterruptedException {
        OrderEndpoints store = TestEnv.backend().area(OrderEndpoints.class);
        Backend.User user = AddOilOrderTest.paidCoupons("13800000803").user;

        AddOilPaymentActivity activity = payment("150");
        RecyclerView coupons = activity.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> coupons.getChildCount() == 2);
        click(activity.findViewById(R.id.payment));
        // Paying with no coupon chosen is refused locally.
        assertEquals("请选择电子加油券", ShadowToast.getTextOfLatestToast());
        coupons.getChildAt(0).performClick();
        // 150.00 minus one 100 coupon leaves 50.00 to pay online.
        assertEquals("确认支付 ¥50.00", ((TextView) activity.findViewById(R.id.payment)).getText().toString());
        click(activity.findViewById(R.id.payment));
        // The first online payment fails, yet the backend keeps the order as pending.
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        OrderEndpoints.RefuelingOrder cancelled = store.refuelingOrders(user).get(0);
        assertEquals(OrderEndpoints.PENDING, cancelled.status);

        // paying again on the same screen (taps within 5 s of a launch are dropped) with the same coupon ends the unpaid order
        Thread.sleep(5000);
        // The second tap follows UPPayAssistEx.payNext() and is expected to end in a successful
        // payment.
        UPPayAssistEx.payNext();
        click(activity.findViewById(R.id.payment));
        TestEnv.waitUntil(activity::isFinishing);
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilPaymentSuccessActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("2", ((OrderDetail) receipt.getParcelableExtra("create_Refueling_Info")).status);
        // Index 0 now holds the new, paid order, which spent the coupon.
        OrderEndpoints.RefuelingOrder paid = store.refuelingOrders(user).get(0);
        assertEquals(OrderEndpoints.PAID, paid.status);
        assertEquals(OrderEndpoints.USED, paid.coupons.get(0).status());
        // cancelled is the same object read before the retry, so its status has been changed in
        // place to FAILED.
        assertEquals(OrderEndpoints.FAILED, cancelled.status);
    }

    @Test
    public void noCouponsOffersToBuySome() {
        TestEnv.signIn("13800000804", "abc123");
        AddOilPaymentActivity activity = payment("100");
        // This user has no coupons, so the empty layout appears.
        TestEnv.waitUntil(() -> activity.findViewById(R.id.no_coupons_layout).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.purchase_now));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseElectronicCouponActivity.class.getName(), next.getComponent().getClassName());
        // The purchase screen gets a station whose id comes from shop_id "1", and the payment
        // screen closes.
        assertEquals("1", ((GasStation) next.getParcelableExtra("oil_station_info")).stationId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatAnswerIsCheckedWithTheServer() {
        Backend.User user = AddOilOrderTest.paidCoupons("13800000805").user;
        AddOilPaymentActivity activity = payment("150");
        RecyclerView coupons = activity.findViewById(R.id.recycler_view);
        RecyclerView modes = activity.findViewById(R.id.recycler_view_pay);
        // Waits for both the two coupons and the three payment modes.
        TestEnv.waitUntil(() -> coupons.getChildCount() == 2 && modes.getChildCount() == 3);
        coupons.getChildAt(0).performClick();
        modes.getChildAt(1).performClick();
        click(activity.findViewById(R.id.payment));
        // Picking payment mode row 1 and paying ends in this toast, and the test then delivers the
        // payment answer by hand.
        TestEnv.waitUntil(() -> "请安装微信5.0以上的版本再尝试支付".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat reports the payment done, but the backend was never paid: the order fails
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // Packs a PayResp with errCode 0 into a bundle and sends it with MMessageActV2 to this
        // app's WXPayEntryActivity, in the same way as the reply from the WeChat app.
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(activity, args);
        // Under Robolectric, send only records the started intent. Building the entry activity
        // from that intent delivers the answer, and the entry screen finishes at once.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
        TestEnv.waitUntil(activity::isFinishing);
        // The payment screen then finishes and opens the details of the order it created, by that
        // order's id.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        OrderEndpoints.RefuelingOrder order = TestEnv.backend().area(OrderEndpoints.class).refuelingOrders(user).get(0);
        assertEquals(order.id, details.getStringExtra("refueling_order_id"));
        assertEquals(OrderEndpoints.FAILED, order.status);
        // The coupon was not spent, so it stays NOT_USED.
        assertEquals(OrderEndpoints.NOT_USED, order.coupons.get(0).status());
    }
}
