/*
 * Exercises the purchase-order list and details screens under Robolectric against the in-process
 * test backend. Tests create orders there and check the records again after UI actions. order
 * builds a two-unit order and can pay it, details opens the details screen once its rows load, and
 * shown and find locate a dialog fragment of a given type once its dialog exists. footer and stop
 * read views out of the details layout. Each test signs in first and creates orders for the same
 * mobile, so the screens' requests return those orders.
 */
package com.callebex.zhihuijiayou.ui.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.ui.activity.electroniccoupon.PaymentSuccessActivity;
import com.peldero.adapter.LoadMoreAdapter;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import backend.AccountEndpoints;
import backend.OrderEndpoints;
import backend.ShopEndpoints;

/** Purchase orders, their details, cancelling, paying, stop appointments. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {

    @After
    public void runPendingTasks() {
        // lets ButterKnife's click debouncer re-enable clicks before the looper is reset
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Orders 2 units of offer "102" at station "1" for the account with this mobile. When paid is
     * true, payment goes straight through the backend with mode "4" and a transaction number, so
     * no payment UI runs.
     */
    private static OrderEndpoints.PurchaseOrder order(String mobile, boolean paid) {
        ShopEndpoints shops = TestEnv.backend().area(ShopEndpoints.class);
        OrderEndpoints store = TestEnv.backend().area(OrderEndpoints.class);
        OrderEndpoints.PurchaseOrder order = store.createPurchaseOrder(TestEnv.backend().area(AccountEndpoints.class).user(mobile),
                OrderEndpoints.shop(shops.station("1")), Collections.singletonList(OrderEndpoints.line(shops.offer("102"), 2)));
        if (paid) store.payPurchaseOrder(order, "4", "4200000003");
        return order;
    }

    /**
     * Opens details by order id and waits for at least one row, since the details load
     * asynchronously.
     */
    private static PurchaseOrderDetailsActivity details(OrderEndpoints.PurchaseOrder order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderDetailsActivity.class)
                .putExtra("purchase_order_id", order.id);
        PurchaseOrderDetailsActivity activity = Robolectric.buildActivity(PurchaseOrderDetailsActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_order)).getChildCount() > 0);
        return activity;
    }

    /**
     * Waits until find succeeds, then calls find once more to return the match.
     */
    private static <T extends Fragment> T shown(PurchaseOrderDetailsActivity activity, Class<T> type) {
        TestEnv.waitUntil(() -> find(activity, type) != null);
        return find(activity, type);
    }

    /**
     * Checks each top-level fragment and its child fragments. The parent is appended to the list,
     * so a dialog shown at either level is found. A match must be added and have its dialog
     * created. The cast requires type to be a DialogFragment subclass.
     */
    private static <T extends Fragment> T find(PurchaseOrderDetailsActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            List<Fragment> all = new ArrayList<>(fragment.getChildFragmentManager().getFragments());
            all.add(fragment);
            for (Fragment child : all) {
                if (type.isInstance(child) && child.isAdded() && ((DialogFragment) child).getDialog() != null) return type.cast(child);
            }
        }
        return null;
    }

    /** The footer's status text. */
    private static String footer(PurchaseOrderDetailsActivity activity) {
        // The footer is reached through the cancel button's parent because list rows also contain
        // views with id title.
        View footer = (View) activity.findViewById(R.id.cancel_order).getParent();
        return ((TextView) footer.findViewById(R.id.title)).getText().toString();
    }

    /** The appointment action of the "预约停靠" row. */
    private static TextView stop(PurchaseOrderDetailsActivity activity) {
        // Only rows currently present as child views are scanned. If none carries this title, the
        // AssertionError fails the test.
        RecyclerView rows = activity.findViewById(R.id.rv_order);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title != null && "预约停靠".equals(title.getText().toString())) return row.findViewById(R.id.appointment);
        }
        throw new AssertionError("no appointment row");
    }

    private static View dialogView(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void listsOrdersByStatus() {
        TestEnv.signIn("13800000821", "abc123");
        OrderEndpoints.PurchaseOrder pending = order("13800000821", false);
        // One pending and one paid order: the all-orders tab lists 2, the pending tab at index 1
        // lists 1.
        order("13800000821", true);
        PurchaseOrderActivity activity = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("待支付", pager.getAdapter().getPageTitle(1).toString());
        TestEnv.waitUntil(() -> rows(pager, 0) == 2);
        // rows returns -1 until the pager has created page 1, so the wait keeps polling after the
        // switch.
        pager.setCurrentItem(1);
        TestEnv.waitUntil(() -> rows(pager, 1) == 1);

        RecyclerView pendingList = pager.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals("待支付", ((TextView) pendingList.getChildAt(0).findViewById(R.id.status)).getText().toString());
        // Tapping a row starts details with the order id in "purchase_order_id", the same extra
        // that details() sets.
        pendingList.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pending.id, next.getStringExtra("purchase_order_id"));
    }

    @Test
    public void ordersShowAgainWhenTheScreenIsRecreated() {
        TestEnv.signIn("13800000825", "abc123");
        order("13800000825", false);
        ActivityController<PurchaseOrderActivity> screen = Robolectric.buildActivity(PurchaseOrderActivity.class).setup();
        TestEnv.waitUntil(() -> rows(screen.get().findViewById(R.id.view_pager), 0) == 1);
        // Recreate replaces the activity, so screen.get() returns the new instance and the list
        // must load again before the count reaches 1.
        screen.recreate();
        TestEnv.waitUntil(() -> rows(screen.get().findViewById(R.id.view_pager), 0) == 1);
    }

    /**
     * Gives -1 while the page view or its adapter is missing, so waits keep polling instead of
     * throwing. Otherwise it counts the adapter's items, not the row views on screen.
     */
    private static int rows(ViewPager pager, int page) {
        if (pager.getChildCount() <= page) return -1;
        RecyclerView list = pager.getChildAt(page).findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? -1 : ((LoadMoreAdapter<?>) list.getAdapter()).getItems().size();
    }

    @Test
    public void cancelsPendingOrder() {
        TestEnv.signIn("13800000822", "abc123");
        OrderEndpoints.PurchaseOrder order = order("13800000822", false);
        PurchaseOrderDetailsActivity activity = details(order);
        // Cancelling needs confirmation. After the toast, the footer and the backend record both
        // show the cancelled status.
        activity.findViewById(R.id.cancel_order).performClick();
        DialogFragment confirm = shown(activity, com.callebex.zhihuijiayou.base.MessageDialogFragment.class);
        dialogView(confirm).findViewById(R.id.message_dialog_confirm).performClick();
        TestEnv.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消", footer(activity));
        assertEquals(OrderEndpoints.CANCELLED, order.status);
    }

    @Test
    public void paysPendingOrder() {
        TestEnv.signIn("13800000823", "abc123");
        OrderEndpoints.PurchaseOrder order = order("13800000823", false);
        PurchaseOrderDetailsActivity activity = details(order);
        activity.findViewById(R.id.to_pay_for).performClick();
        DialogFragment modes = shown(activity, com.callebex.zhihuijiayou.ui.fragment.purchase.PaymentDialogFragment.class);
        RecyclerView list = dialogView(modes).findViewById(R.id.recycler_view);
        // The payment dialog lists three modes once its request returns.
        TestEnv.waitUntil(() -> list.getChildCount() == 3);
        // payNext is called before the click on the first mode, which starts the payment. The test
        // then waits for the success toast.
        UPPayAssistEx.payNext();
        list.getChildAt(0).performClick();
        TestEnv.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Success opens the receipt screen with the order number. The backend now holds 2 coupons,
        // one per unit ordered.
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(order.orderNum, receipt.getStringExtra("order_no"));
        assertEquals("支付成功", footer(activity));
        assertEquals(OrderEndpoints.PAID, order.status);
        assertEquals(2, order.coupons.size());
    }

    @Test
    public void paymentModesShowOnceWhenTheDialogIsShownAgain() {
        TestEnv.signIn("13800000826", "abc123");
        PurchaseOrderDetailsActivity activity = details(order("13800000826", false));
        activity.findViewById(R.id.to_pay_for).performClick();
        DialogFragment modes = shown(activity, com.callebex.zhihuijiayou.ui.fragment.purchase.PaymentDialogFragment.class);
        TestEnv.waitUntil(() -> ((RecyclerView) dialogView(modes).findViewById(R.id.recycler_view)).getChildCount() == 3);
        // The manager is kept while the dialog is still added, so the same instance can be shown
        // again after cancel removes it.
        FragmentManager manager = modes.getFragmentManager();
        dialogView(modes).findViewById(R.id.cancel).performClick();
        TestEnv.waitUntil(() -> !modes.isAdded());

        // the same dialog shown again lists each mode once
        modes.show(manager, "");
        RecyclerView list = dialogView(shown(activity, com.callebex.zhihuijiayou.ui.fragment.purchase.PaymentDialogFragment.class)).findViewById(R.id.recycler_view);
        // Counting adapter items gives 3 again, not 3 + 3 = 6, so showing the dialog a second time
        // did not add the modes again.
        assertEquals(3, ((LoadMoreAdapter<?>) list.getAdapter()).getItems().size());
    }

    @Test
    public void paidOrderBooksAndCancelsStopAndOffersRefund() {
        TestEnv.signIn("13800000824", "abc123");
        OrderEndpoints.PurchaseOrder order = order("13800000824", true);
        PurchaseOrderDetailsActivity activity = details(order);
        // The paid 2-unit order shows two coupon rows.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_electronic_volume)).getChildCount());

        assertEquals("我要预约", stop(activity).getText().toString());
        stop(activity).performClick();
        View picker = dialogView(shown(activity, com.jzxiang.pickerview.TimePickerDialog.class));
        // The booking date is three days ahead. The month picker receives Calendar's zero-based
        // month unchanged.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((NumberPicker) picker.findViewWithTag("year")).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewWithTag("month")).setValue(day.get(Calendar.MONTH));
        ((NumberPicker) picker.findViewWithTag("day")).setValue(day.get(Calendar.DAY_OF_MONTH));
        // Confirming books the stop. The backend sets appointmentStatus to 1, and the row's action
        // turns to cancel after the toast, which the test waits for.
        picker.findViewWithTag("sure").performClick();
        TestEnv.waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.appointmentStatus);
        TestEnv.waitUntil(() -> "取消".equals(stop(activity).getText().toString()));

        // A second click on the same action cancels the booking after confirmation and sets
        // appointmentStatus back to 0.
        stop(activity).performClick();
        DialogFragment confirm = shown(activity, com.callebex.zhihuijiayou.base.MessageDialogFragment.class);
        dialogView(confirm).findViewById(R.id.message_dialog_confirm).performClick();
        TestEnv.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.appointmentStatus);

        activity.findViewById(R.id.initiate_refund).performClick();
        // Refund is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent refund = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ApplyForRefundActivity.class.getName(), refund.getComponent().getClassName());
    }
}
