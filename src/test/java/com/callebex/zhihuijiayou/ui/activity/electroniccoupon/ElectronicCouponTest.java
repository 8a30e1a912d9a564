/*
 * Drives the coupon list and coupon details screens under Robolectric against the backend that
 * TestEnv.backend() exposes. Each case seeds its coupons through OrderEndpoints and ShopEndpoints,
 * then reads only what the views show. Each test uses its own mobile number, so one case's coupons
 * don't change another's counts. TestEnv.waitUntil covers every asynchronous load before an
 * assertion. The rows and scrollToEnd helpers reach into the first tab's LoadMoreAdapter to count
 * items and to trigger paging as a scroll would.
 */
package com.callebex.zhihuijiayou.ui.activity.electroniccoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callebex.zhihuijiayou.BaseApplication;
import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderDetailsActivity;
import com.callebex.zhihuijiayou.ui.activity.addoil.AddOilOrderTest;
import com.peldero.adapter.LoadMoreAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.OrderEndpoints;
import backend.ShopEndpoints;

/** My coupons (tabs with counts, paged lists, rules) and coupon details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ElectronicCouponTest {

    /**
     * The details screen reads the coupon from the coupon_id extra, which is the same key the
     * first test expects on the intent the list starts.
     */
    private static Intent details(String couponId) {
        return new Intent(RuntimeEnvironment.getApplication(), ElectronicCouponDetailsActivity.class).putExtra("coupon_id", couponId);
    }

    @Test
    public void tabsCountCouponsAndListOpensDetails() {
        // The tab counts below expect paidCoupons to leave two coupons; paying a 100.00 refuelling
        // order with coupon 0 uses that one, so coupon 1 stays unused.
        OrderEndpoints.PurchaseOrder coupons = AddOilOrderTest.paidCoupons("13700000011");
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        orders.payRefuelingOrder(AddOilOrderTest.refuel(coupons, "100.00",
                Collections.singletonList(coupons.coupons.get(0).id)), "WXP300");
        // A third coupon, of offer 102, has a past end date and lands in the expired tab, so the
        // tabs read 1 unused, 1 used, 1 expired and 3 in all (1 + 1 + 1).
        ShopEndpoints.Offer offer = TestEnv.backend().area(ShopEndpoints.class).offer("102");
        OrderEndpoints.Line old = OrderEndpoints.line(offer, 1);
        old.validityEndTime = "2020-01-31";
        orders.payPurchaseOrder(orders.createPurchaseOrder(coupons.user, coupons.shop, Collections.singletonList(old)), "1", "ALI1");

        MyElectronicCouponActivity activity = Robolectric.buildActivity(MyElectronicCouponActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The counts in the tab labels arrive after setup, so the wait covers both the tab count
        // and the first label before the other labels are read directly.
        TestEnv.waitUntil(() -> tabs.getTabCount() == 4 && "未使用(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已使用(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("已失效(1)", tabs.getTabAt(2).getText().toString());
        assertEquals("全部(3)", tabs.getTabAt(3).getText().toString());

        // A RecyclerView only has children for rows that are laid out; the h3000dp qualifier gives
        // enough height for the rows to be laid out.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getChildCount() >= 1);
        View row = list.getChildAt(0);
        List<String> shown = AddOilOrderTest.texts(row);
        assertTrue(shown.contains("100元加油券"));
        assertTrue(shown.contains("剩余 1/2"));
        // Each row has its own nested rules list under the same id as the outer list, so it is
        // looked up from the row and not from the activity.
        RecyclerView rules = row.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, rules.getVisibility());
        row.findViewById(R.id.service_regulations).performClick();
        // The click may rebind the row, so both the visibility and the rule text are read from the
        // current first child, not from the row captured above.
        TestEnv.waitUntil(() -> list.getChildAt(0).findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        TestEnv.waitUntil(() -> AddOilOrderTest.texts(list.getChildAt(0)).contains("仅限本站使用"));

        // Coupon 0 was spent, so the first unused row is coupon 1, and its id is what the details
        // screen must receive.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicCouponDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(coupons.coupons.get(1).id, next.getStringExtra("coupon_id"));
    }

    /** Rows in the first tab's list (未使用), or -1 before it has an adapter. */
    private static int rows(MyElectronicCouponActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Items are counted from the adapter rather than from child views, so rows that are not
        // laid out still count; -1 never equals an expected size, so the waits keep polling.
        return list == null || list.getAdapter() == null ? -1 : ((LoadMoreAdapter<?>) list.getAdapter()).getItems().size();
    }

    /** The user scrolls to the end of the first tab's list. */
    private static void scrollToEnd(MyElectronicCouponActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Feeds the load-more helper's own scroll listener by hand: a downward scroll of 10
        // pixels, then the idle state, which is the pair a real scroll that stops delivers.
        RecyclerView.OnScrollListener scroll = ((LoadMoreAdapter<?>) list.getAdapter()).getLoadMoreHelper().getScrollListener();
        scroll.onScrolled(list, 0, 10);
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void listsShowAgainWhenRecreatedAndAFailedPageIsAskedAgain() {
        OrderEndpoints.PurchaseOrder coupons = AddOilOrderTest.paidCoupons("13700000015");
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        // Ten coupons of offer 101 plus paidCoupons' two make 12 unused; the first page shows 10,
        // so reaching 12 after one more page shows the failed page was fetched again.
        orders.payPurchaseOrder(orders.createPurchaseOrder(coupons.user, coupons.shop, Collections.singletonList(
                OrderEndpoints.line(TestEnv.backend().area(ShopEndpoints.class).offer("101"), 10))), "0", "WX0015");

        ActivityController<MyElectronicCouponActivity> screen = Robolectric.buildActivity(MyElectronicCouponActivity.class).setup();
        TestEnv.waitUntil(() -> rows(screen.get()) == 10);
        // recreate destroys and rebuilds the activity; the second wait checks that the new
        // instance loads its first page again.
        screen.recreate();
        TestEnv.waitUntil(() -> rows(screen.get()) == 10);

        // the session ends, so the next page fails; after signing in again the page is asked again
        BaseApplication.clearCookies();
        scrollToEnd(screen.get());
        TestEnv.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.signIn("13700000015", TestEnv.PASSWORD);
        // The same second page must be asked for again rather than treated as already loaded,
        // taking the count from 10 to 12.
        scrollToEnd(screen.get());
        TestEnv.waitUntil(() -> rows(screen.get()) == 12);
    }

    @Test
    public void usedCouponShowsItsRowsAndLinksToItsRefuellingOrder() {
        OrderEndpoints.PurchaseOrder coupons = AddOilOrderTest.paidCoupons("13700000012");
        OrderEndpoints.Coupon used = coupons.coupons.get(0);
        // Paying with this coupon marks it used and fills usedBy, whose payTime the details list
        // must show.
        TestEnv.backend().area(OrderEndpoints.class).payRefuelingOrder(
                AddOilOrderTest.refuel(coupons, "100.00", Collections.singletonList(used.id)), "WXP400");

        ElectronicCouponDetailsActivity activity = Robolectric.buildActivity(ElectronicCouponDetailsActivity.class, details(used.id)).setup().get();
        TextView status = activity.findViewById(R.id.status);
        TestEnv.waitUntil(() -> "已使用".equals(status.getText().toString()));
        assertEquals("100元加油券", ((TextView) activity.findViewById(R.id.coupon)).getText().toString());
        // A used coupon is expected to show four detail rows, among them the station and the pay
        // time.
        TestEnv.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 4);
        List<String> shown = AddOilOrderTest.texts(activity.findViewById(R.id.recycler_view));
        assertTrue(shown.contains("中石化西湖加油站"));
        assertTrue(shown.contains(used.usedBy.payTime));
        assertEquals(View.GONE, activity.findViewById(R.id.hint_already_locked).getVisibility());

        AddOilOrderTest.clickable();
        activity.findViewById(R.id.view).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce reset
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOilOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets a type value of 445 and, under refueling_order_id, the coupon's
        // own id.
        assertEquals(445, next.getIntExtra("refueling_order_details_type", 0));
        assertEquals(used.id, next.getStringExtra("refueling_order_id"));
    }

    @Test
    public void lockedCouponShowsHintAndOthersCouponIsRefused() {
        OrderEndpoints.PurchaseOrder coupons = AddOilOrderTest.paidCoupons("13700000013");
        OrderEndpoints.Coupon locked = coupons.coupons.get(0);
        // The refuelling order is created here but not paid, which holds the coupon as locked
        // instead of used.
        AddOilOrderTest.refuel(coupons, "300.00", Collections.singletonList(locked.id));
        ElectronicCouponDetailsActivity activity = Robolectric.buildActivity(ElectronicCouponDetailsActivity.class, details(locked.id)).setup().get();
        TestEnv.waitUntil(() -> "已锁单".equals(((TextView) activity.findViewById(R.id.status)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_already_locked).getVisibility());

        // Coupons are set up for a second mobile number before the first user's locked coupon is
        // opened again, and that request must then end in the not-found toast.
        AddOilOrderTest.paidCoupons("13700000014");
        Robolectric.buildActivity(ElectronicCouponDetailsActivity.class, details(locked.id)).setup();
        TestEnv.waitUntil(() -> "电子券不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
