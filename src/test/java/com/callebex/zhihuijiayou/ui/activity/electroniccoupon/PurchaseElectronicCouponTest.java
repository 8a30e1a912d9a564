/*
 * Exercises buying fuel coupons for one station, from choosing quantities and a payment method
 * through to a receipt screen that books a stop appointment and links to the purchase order. Each
 * test builds its screen with Robolectric and waits on TestEnv for results from requests. It then
 * checks both the views and the records that TestEnv.backend() keeps. purchase starts the coupon
 * screen for a station built in place and returns once offer rows exist, and plus taps a row's
 * plus button. picker and find locate the time picker dialog, which sits in another fragment's
 * child manager, and runPendingTasks flushes the main looper after every test.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import static com.callebex.zhihuijiayou.ui.activity.addoil.AddOilTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.shop.model.GasStation;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderTest;
import com.callebex.zhihuijiayou.ui.activity.purchase.PurchaseOrderDetailsActivity;
import com.alipay.sdk.app.PayTask;
import com.jzxiang.pickerview.TimePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.AccountEndpoints;
import backend.OrderEndpoints;

/** Buying coupons of a station, the receipt and a stop appointment. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseElectronicCouponTest {

    @After
    public void runPendingTasks() {
        // lets ButterKnife's click debouncer re-enable clicks before the looper is reset
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PurchaseElectronicCouponActivity purchase(String stationId) {
        // Only stationId and name are filled; the title bar shows the name followed by a fixed
        // suffix, so station 2 gives 加油站2电子加油券.
        GasStation station = new GasStation();
        station.stationId = stationId;
        station.name = "加油站" + stationId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseElectronicCouponActivity.class)
                .putExtra("oil_station_info", station);
        PurchaseElectronicCouponActivity activity = Robolectric.buildActivity(PurchaseElectronicCouponActivity.class, intent).setup().get();
        RecyclerView offers = activity.findViewById(R.id.recycler_view);
        // Offers load asynchronously; returning before any row is laid out would leave plus with
        // no child to click.
        TestEnv.waitUntil(() -> offers.getChildCount() > 0);
        return activity;
    }

    /**
     * row is an index among laid-out children, so it matches the adapter position only while the
     * list is at its top.
     */
    private static void plus(PurchaseElectronicCouponActivity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(R.id.plus).performClick();
    }

    @Test
    public void buysCouponsWithAlipay() {
        TestEnv.signIn("13800000811", "abc123");
        PurchaseElectronicCouponActivity activity = purchase("2");
        assertEquals("加油站2电子加油券", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // Two taps on row 0 put two of its coupons in the cart; a total of 192.00 means that offer
        // costs 96.00 each.
        plus(activity, 0);
        plus(activity, 0);
        assertEquals("共 2 张，合计 ¥192.00", ((TextView) activity.findViewById(R.id.payment_info)).getText().toString());
        ((RecyclerView) activity.findViewById(R.id.recycler_view_pay)).getChildAt(2).performClick();
        // Called before the purchase click; the cart test below leaves it out, and its purchase
        // ends in the payment failure toast.
        PayTask.payNext();
        click(activity.findViewById(R.id.payment_purchase));
        // The cart screen finishing marks the end of payment, so the started receipt is read only
        // after that.
        TestEnv.waitUntil(activity::isFinishing);

        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt's extras are checked against the backend's own order, which must be paid,
        // hold both coupons and carry the same order number and amount.
        OrderEndpoints.PurchaseOrder order = TestEnv.backend().area(OrderEndpoints.class)
                .purchaseOrder(receipt.getStringExtra("purchase_order_id"));
        assertEquals(OrderEndpoints.PAID, order.status);
        assertEquals(2, order.coupons.size());
        assertEquals(order.orderNum, receipt.getStringExtra("order_no"));
        assertEquals("192.00", receipt.getStringExtra("purchase_order_amount"));
    }

    @Test
    public void cartRulesAndUnpaidPurchase() {
        // The backend is set up without signing in, so the first purchase click is expected to
        // open the login screen.
        TestEnv.backend();
        PurchaseElectronicCouponActivity activity = purchase("1");
        click(activity.findViewById(R.id.payment_purchase));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestEnv.signIn("13800000812", "abc123");
        click(activity.findViewById(R.id.payment_purchase));
        assertEquals("请选择要购买的电子加油券", ShadowToast.getTextOfLatestToast());
        plus(activity, 0);
        // Rows 0 and 2 are of the two kinds that can't share a cart, so the second tap is refused
        // with a toast.
        plus(activity, 2);
        assertEquals("券包和单张券不能同时购买", ShadowToast.getTextOfLatestToast());

        // The cart still holds the coupon from row 0; no PayTask.payNext() precedes this click,
        // and the user must end with no coupons.
        click(activity.findViewById(R.id.payment_purchase));
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestEnv.backend().area(OrderEndpoints.class).coupons(
                TestEnv.backend().area(AccountEndpoints.class).user("13800000812")).isEmpty());
    }

    @Test
    public void receiptBooksAStopAppointment() {
        // The receipt takes the order id, order number and amount as extras, and shows the amount
        // with a ¥ prefix, so ¥190.00 is that order's amount.
        OrderEndpoints.PurchaseOrder order = AddOilOrderTest.paidCoupons("13800000813");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class)
                .putExtra("purchase_order_id", order.id).putExtra("order_no", order.orderNum).putExtra("purchase_order_amount", order.amount);
        PaymentSuccessActivity activity = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.transaction_time);
        TextView number = activity.findViewById(R.id.appointment_number);
        // the transaction time and the queue number come back from two requests, in either order
        TestEnv.waitUntil(() -> time.getText().length() > 0 && number.getText().length() > 0);
        assertEquals("¥190.00", ((TextView) activity.findViewById(R.id.money)).getText().toString());
        assertEquals("今日排队号 0", number.getText().toString());

        click(activity.findViewById(R.id.make_an_appointment));
        // The first confirm leaves the picker at its starting time, which must be refused as
        // already past.
        View sure = picker(activity).getDialog().getWindow().getDecorView().findViewWithTag("sure");
        sleep(); // the picker starts at the moment it opened, which has passed when it is confirmed
        sure.performClick();
        assertEquals("预约时间不能早于当前时间", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.make_an_appointment));
        TimePickerDialog picker = picker(activity);
        Calendar day = Calendar.getInstance();
        // Two days ahead is later than now; Calendar.MONTH is zero-based and is passed to the
        // month picker unchanged.
        day.add(Calendar.DAY_OF_MONTH, 2);
        View root = picker.getDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("year")).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) root.findViewWithTag("month")).setValue(day.get(Calendar.MONTH));
        ((NumberPicker) root.findViewWithTag("day")).setValue(day.get(Calendar.DAY_OF_MONTH));
        root.findViewWithTag("sure").performClick();
        TestEnv.waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_appointment_success).getVisibility());
        assertEquals("预约成功，排队号 1", ((TextView) activity.findViewById(R.id.appointment_success_number)).getText().toString());
        // This reads the order object fetched before the booking, so the backend must update that
        // same object.
        assertEquals(1, order.appointmentStatus);

        click(activity.findViewById(R.id.details));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order.id, details.getStringExtra("purchase_order_id"));
    }

    private static void sleep() {
        try {
            // A few milliseconds are enough for the clock to move past the picker's start; an
            // interrupt fails the test rather than being swallowed.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static TimePickerDialog picker(PaymentSuccessActivity activity) {
        // Both the fragment and its dialog must exist, because the caller reads the dialog's
        // window at once.
        TestEnv.waitUntil(() -> find(activity) != null && find(activity).getDialog() != null);
        return find(activity);
    }

    private static TimePickerDialog find(PaymentSuccessActivity activity) {
        // Only the child fragments of each top-level fragment are searched. isAdded skips a picker
        // already removed by an earlier confirm, so the second booking gets the new one, and null
        // is returned until a picker is added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof TimePickerDialog && child.isAdded()) return (TimePickerDialog) child;
            }
        }
        return null;
    }
}
