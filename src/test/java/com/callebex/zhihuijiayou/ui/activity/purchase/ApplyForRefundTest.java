/*
 * Drives the refund screen under Robolectric against the in-process test backend. refundIntent
 * fetches an order's details through the app's API client and passes them as the screen's extra,
 * and each test builds the activity from that intent. The first test spends one coupon on
 * refueling, selects the other, confirms in a dialog, and checks the screen result and the
 * backend's coupon and refund records. The second test backdates the payment past the refund
 * window and checks that a notice replaces submit.
 */
package com.callebex.zhihuijiayou.ui.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.api.PurchaseOrderApi;
import com.callebex.zhihuijiayou.api.response.purchase.OrderDetail;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.trade.IdTypeInfo;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderTest;
import com.callebex.zhihuijiayou.util.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.OrderEndpoints;

/** A refund of chosen unused coupons of a paid purchase order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ApplyForRefundTest {

    /** The order's details as the details screen loads them (purchaseOrder/purchaseOrderDetails). */
    private static Intent refundIntent(OrderEndpoints.PurchaseOrder order) {
        // Both subscribe callbacks store into this one reference, so it ends up holding either the
        // OrderDetail or the Throwable. A non-null value ends the wait below. After a failed call,
        // the cast at putExtra throws ClassCastException instead of the test waiting forever.
        AtomicReference<Object> result = new AtomicReference<>();
        HttpClient.createService(PurchaseOrderApi.class).getPurchaseOrderDetails(new IdTypeInfo(order.id, null))
                .compose(new ResultTransformer<OrderDetail>()).subscribe(result::set, result::set);
        // The request completes asynchronously, so the test waits until one of the callbacks has
        // stored a value.
        TestEnv.waitUntil(() -> result.get() != null);
        return new Intent(RuntimeEnvironment.getApplication(), ApplyForRefundActivity.class)
                .putExtra("purchase_order_details", (OrderDetail) result.get());
    }

    @Test
    public void chosenCouponsAreRefundedAndShowAsRefunding() {
        OrderEndpoints.PurchaseOrder order = AddOilOrderTest.paidCoupons("13700000021");
        // Spends the first coupon on a refueling order of 100.00, so only the second coupon stays
        // refundable and the list below should hold exactly one row.
        TestEnv.backend().area(OrderEndpoints.class).payRefuelingOrder(
                AddOilOrderTest.refuel(order, "100.00", Collections.singletonList(order.coupons.get(0).id)), "WXP500");
        ApplyForRefundActivity activity = Robolectric.buildActivity(ApplyForRefundActivity.class, refundIntent(order)).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.rv_electronic_volume);
        TestEnv.waitUntil(() -> coupons.getAdapter() != null && coupons.getChildCount() == 1);
        TextView amount = activity.findViewById(R.id.refund_amount);
        // No coupon is selected yet, so the refund amount starts at zero.
        assertEquals("¥0.00", amount.getText().toString());
        assertEquals("支付后7天内未使用的电子加油券可申请退款", ((TextView) activity.findViewById(R.id.hint_day)).getText().toString());

        AddOilOrderTest.clickable();
        activity.findViewById(R.id.submit).performClick();
        // Submitting with nothing chosen only shows this toast. The screen stays open.
        assertEquals("请选择需要退款的电子加油券", ShadowToast.getTextOfLatestToast());

        // Selecting the one remaining coupon raises the amount from 0.00 to 95.00.
        coupons.getChildAt(0).performClick();
        assertEquals("¥95.00", amount.getText().toString());
        // Runs the main-looper tasks queued by the first submit click, so the second click is
        // handled.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        // The confirmation is added as a child fragment after the click, so the test waits until
        // dialog finds it.
        TestEnv.waitUntil(() -> dialog(activity) != null);
        dialog(activity).getDialog().getWindow().getDecorView().findViewById(R.id.message_dialog_confirm).performClick();
        TestEnv.waitUntil(activity::isFinishing);
        // Confirming ends the screen with RESULT_OK. The backend then holds coupon 1 in status "4"
        // and one REFUNDING refund whose amount matches the 95.00 shown on screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", order.coupons.get(1).status());
        assertEquals(OrderEndpoints.REFUNDING, order.refunds.get(0).status);
        assertEquals("95.00", order.refunds.get(0).amount);
    }

    @Test
    public void orderPastItsRefundDaysOffersNoSubmit() {
        OrderEndpoints.PurchaseOrder order = AddOilOrderTest.paidCoupons("13700000022");
        // Moves payment back 8 days (8 × 86,400,000 ms = 691,200,000 ms), one day past the 7-day
        // window stated in the hint.
        order.paidAt -= 8 * 86400000L;
        ApplyForRefundActivity activity = Robolectric.buildActivity(ApplyForRefundActivity.class, refundIntent(order)).setup().get();
        TestEnv.waitUntil(() -> activity.findViewById(R.id.no_submit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_submit).getVisibility());
        assertEquals("已超过7天退款期限，不能申请退款", ((TextView) activity.findViewById(R.id.no_submit)).getText().toString());
    }

    /**
     * Returns the first DialogFragment among the child fragments of the activity's fragments, or
     * null. A dialog added directly to the activity's own manager is not searched.
     */
    private static DialogFragment dialog(ApplyForRefundActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) return (DialogFragment) child;
            }
        }
        return null;
    }
}
