/*
 * Runs the invoice screens under Robolectric: managing invoice titles, choosing paid refuelling
 * orders to invoice, applying for a paper invoice, and browsing, opening and cancelling past
 * applications. Setup goes through the same backend that the screens load from. It uses either
 * TestEnv.backend() endpoints or the app's own API services, which call sends through
 * ResultTransformer. Each test first signs in its own mobile number through user, which also
 * returns that user's backend record for the endpoint helpers. The row, type, click and confirm
 * helpers wait for asynchronous lists, toasts and dialogs before acting.
 */
package com.callebex.zhihuijiayou.ui.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.api.InvoiceApi;
import com.callebex.zhihuijiayou.api.UserApi;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceParams;
import com.callebex.zhihuijiayou.api.request.invoice.InvoiceRequest;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.model.user.MailingAddress;
import com.callebex.zhihuijiayou.net.response.invoice.InvoiceTemplate;
import com.callebex.zhihuijiayou.response.ApiResponse;
import com.callebex.zhihuijiayou.util.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.AccountEndpoints;
import backend.Backend;
import backend.InvoiceEndpoints;
import backend.OrderEndpoints;
import io.reactivex.Flowable;

/** Invoice titles, choosing orders, the paper invoice, history and details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class InvoiceTest {

    private static Backend.User user(String mobile) {
        // The sign-in comes before any screen is built in every test; the returned record is the
        // backend's own for that mobile number.
        TestEnv.signIn(mobile, "abc123");
        return TestEnv.backend().area(AccountEndpoints.class).user(mobile);
    }

    /** A paid refuelling order of user at a station that issues invoices unless receipt says otherwise. */
    private static OrderEndpoints.RefuelingOrder paidOrder(Backend.User user, String amount) {
        OrderEndpoints orders = TestEnv.backend().area(OrderEndpoints.class);
        // Every order goes to shop 1 with the same fuel fields and no coupon ids; only the amount
        // differs.
        OrderEndpoints.RefuelingOrder order = orders.createRefuelingOrder(user, new OrderEndpoints.Shop("1", "S001", "一号加油站", "一号路"),
                "92", "92#汽油", "7.00", amount, "10.00", "3", "4", Collections.<String>emptyList());
        // The transaction id is built from the order id, so each payment gets a distinct one.
        orders.payRefuelingOrder(order, "T" + order.id);
        return order;
    }

    private static <T> T call(Flowable<ApiResponse<T>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both a value and an error are stored in the same reference, so the wait ends on failure
        // as well as success, and the unchecked cast hands back whichever one arrived.
        request.compose(new ResultTransformer<T>()).subscribe(result::set, result::set);
        TestEnv.waitUntil(() -> result.get() != null);
        return (T) result.get();
    }

    private static void addAddress() {
        MailingAddress address = new MailingAddress();
        address.contactName = "张三";
        address.mobile = "13912345678";
        address.provinceId = "440000";
        address.cityId = "440300";
        address.areaId = "440305";
        address.detailedAddress = "科技园1号";
        // Saved through UserApi so the screens load it; later tests expect this contact name as
        // the recipient and an address string that ends with detailedAddress.
        call(HttpClient.createService(UserApi.class).addMailing(address));
    }

    private static InvoiceEndpoints invoices() {
        return TestEnv.backend().area(InvoiceEndpoints.class);
    }

    private static View row(Activity activity, int list, int index) {
        // getChildAt indexes laid-out children, so index equals the adapter position only with the
        // list at its top; the w400dp-h4000dp screen lets every row here be laid out.
        RecyclerView rv = activity.findViewById(list);
        TestEnv.waitUntil(() -> rv.getChildCount() > index);
        return rv.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each form field is a list row with a content EditText; in the forms used here row 0 is the
     * title and row 1 the taxpayer number.
     */
    private static void type(Activity activity, int index, String text) {
        ((EditText) row(activity, R.id.recycler_view, index).findViewById(R.id.content)).setText(text);
    }

    private static void click(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        // Waits for this exact text as the latest toast, so an earlier toast with other text
        // doesn't end the wait, but the same text shown twice in a row ends it at once.
        TestEnv.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirm() {
        // The dialog appears asynchronously, so the latest dialog is looked up again after the
        // wait instead of being held from before.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_confirm).performClick();
    }

    @Test
    public void titlesAreAddedEditedMadeDefaultPickedAndDeleted() {
        Backend.User user = user("13600000611");
        Activity manage = Robolectric.buildActivity(InvoiceTitleManageActivity.class).setup().get();
        manage.findViewById(R.id.add).performClick();
        Intent add = shadowOf(manage).getNextStartedActivity();
        // The add intent carries template_manage 111, and the same intent builds both the company
        // form and the personal form below.
        assertEquals(111, add.getIntExtra("template_manage", 0));
        Activity company = Robolectric.buildActivity(AddInvoiceTitleActivity.class, add).setup().get();
        type(company, 0, "某某科技有限公司");
        // With only the title typed, a company title is refused for its missing taxpayer number.
        click(company, R.id.save, "请输入纳税人识别号");
        type(company, 1, "91440300MA5D000000");
        click(company, R.id.save, "保存成功");
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());

        Activity personal = Robolectric.buildActivity(AddInvoiceTitleActivity.class, add).setup().get();
        // Switching to personal drops the taxpayer requirement, so the only refusal left is the
        // one for the empty title.
        personal.findViewById(R.id.personal).performClick();
        click(personal, R.id.save, "请输入发票抬头");
        type(personal, 0, "张三");
        click(personal, R.id.save, "保存成功");
        // Templates come back in the order they were saved: the company title first, then the
        // personal one with titleType 1.
        List<InvoiceEndpoints.Template> saved = invoices().templates(user);
        assertEquals("91440300MA5D000000", saved.get(0).taxpayerNumber);
        assertEquals("1", saved.get(1).titleType);

        // Opened with template_manage 113, this list returns a clicked title as its result at the
        // end of the test.
        manage = Robolectric.buildActivity(InvoiceTitleManageActivity.class, new Intent().putExtra("template_manage", 113)).setup().get();
        assertEquals("某某科技有限公司", text(row(manage, R.id.recycler_view, 0), R.id.name));
        row(manage, R.id.recycler_view, 1).findViewById(R.id.default_invoice_title).performClick();
        // Making the personal title the default is checked on the backend's record, not in the
        // view.
        TestEnv.waitUntil(() -> "1".equals(invoices().templates(user).get(1).isDefault));
        row(manage, R.id.recycler_view, 0).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        Activity editing = Robolectric.buildActivity(AddInvoiceTitleActivity.class, edit).setup().get();
        assertEquals("91440300MA5D000000", ((EditText) row(editing, R.id.recycler_view, 1).findViewById(R.id.content)).getText().toString());
        // The title-bar menu on the edit screen deletes the title once the dialog is confirmed,
        // leaving one template.
        editing.findViewById(R.id.title_bar_menu).performClick();
        confirm();
        TestEnv.waitUntil(() -> invoices().templates(user).size() == 1);

        // This list was loaded before the delete and is not reloaded, so row 1 is still the
        // personal title, which comes back under template_info.
        row(manage, R.id.recycler_view, 1).performClick();
        InvoiceTemplate picked = shadowOf(manage).getResultIntent().getParcelableExtra("template_info");
        assertEquals("张三", picked.titleName);
    }

    @Test
    public void onlyInvoiceableOrdersAreChosenAndSummed() {
        Backend.User user = user("13600000612");
        OrderEndpoints.RefuelingOrder first = paidOrder(user, "100.00");
        OrderEndpoints.RefuelingOrder refunded = paidOrder(user, "50.00");
        // The middle order is refunded, so of 100.00, 50.00 and 20.50 only 100.00 + 20.50 = 120.50
        // can be chosen.
        TestEnv.backend().area(OrderEndpoints.class).refundRefuelingOrder(refunded, OrderEndpoints.REFUNDED, null);
        OrderEndpoints.RefuelingOrder second = paidOrder(user, "20.50");
        Activity activity = Robolectric.buildActivity(InvoiceIssuingActivity.class).setup().get();
        // Every row is clicked, the refunded one too, to check that it can't be selected.
        for (int i = 0; i < 3; i++) {
            row(activity, R.id.recycler_view, i).performClick();
        }
        assertEquals("订单已退款，不可开票", text(row(activity, R.id.recycler_view, 1), R.id.hint));
        assertEquals("已选 2 个订单，共 ¥120.50", ((TextView) activity.findViewById(R.id.summary)).getText().toString());
        activity.findViewById(R.id.next).performClick();
        TestEnv.waitUntil(() -> true); // lets the click debouncer enable clicks again
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssuePaperInvoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("120.50", next.getStringExtra("invoice_issuing_amount"));
        // The ids follow the list order, which puts the later order first.
        assertEquals(java.util.Arrays.asList(second.id, first.id), next.getStringArrayListExtra("invoice_issuing_order_ids"));
    }

    private static Activity paperInvoice(OrderEndpoints.RefuelingOrder order) {
        // Builds the paper invoice screen for one order and its onlineAmount, with the extras the
        // order list passes.
        Intent intent = new Intent().putExtra("invoice_issuing_amount", order.onlineAmount)
                .putStringArrayListExtra("invoice_issuing_order_ids", new ArrayList<>(Collections.singletonList(order.id)));
        return Robolectric.buildActivity(IssuePaperInvoiceActivity.class, intent).setup().get();
    }

    @Test
    public void paperInvoiceIsAppliedForWithTheSavedAddress() {
        Backend.User user = user("13600000613");
        addAddress();
        OrderEndpoints.RefuelingOrder order = paidOrder(user, "88.00");
        Activity activity = paperInvoice(order);
        // The saved address loads asynchronously; its contact name in the recipients field shows
        // that it has arrived.
        TestEnv.waitUntil(() -> "张三".equals(((TextView) activity.findViewById(R.id.recipients)).getText().toString()));
        type(activity, 0, "某某科技有限公司");
        type(activity, 1, "91440300MA5D000000");
        // The typed title is saved as a common title before the submit and becomes the user's
        // first template.
        click(activity, R.id.add_to_common_invoice_title, "保存成功");
        assertEquals("某某科技有限公司", invoices().templates(user).get(0).titleName);
        click(activity, R.id.submit, "申请提交成功");
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmittedSuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        InvoiceEndpoints.Application application = invoices().application(order.id);
        // The success screen must show the backend's own apply time, and the address is stored as
        // one string ending with detailedAddress.
        assertEquals(application.applyTime, success.getStringExtra("apply_invoice_success_time"));
        assertEquals("88.00", application.amount);
        assertEquals("广东省深圳市南山区科技园1号", application.address);
    }

    @Test
    public void paperInvoiceChecksTitleTaxpayerNumberAndAddress() {
        Backend.User user = user("13600000614");
        OrderEndpoints.RefuelingOrder order = paidOrder(user, "10.00");
        Activity activity = paperInvoice(order);
        // Checks run in order: the title, then a company's taxpayer number, then the mailing
        // address; switching to personal skips the taxpayer check.
        click(activity, R.id.submit, "请输入发票抬头");
        type(activity, 0, "某某科技有限公司");
        click(activity, R.id.submit, "请输入纳税人识别号");
        activity.findViewById(R.id.personal).performClick();
        type(activity, 0, "张三");
        click(activity, R.id.submit, "请添加邮寄信息");
        // A refused submit must leave no application behind.
        assertNull(invoices().application(order.id));
    }

    @Test
    public void reboundFormRowsKeepTheirOwnFields() {
        OrderEndpoints.RefuelingOrder order = paidOrder(user("13600000617"), "10.00");
        for (int form = 0; form < 2; form++) {
            // Form 0 is a title form started with no extras and form 1 the paper invoice form;
            // both hold the title in row 0 and the taxpayer number in row 1.
            Activity activity = form == 1 ? paperInvoice(order) : Robolectric.buildActivity(AddInvoiceTitleActivity.class).setup().get();
            type(activity, 0, "某某科技有限公司");
            type(activity, 1, "91440300MA5D000000");
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Rebinds every row; with more rows than the view pool keeps (5), row views come back under other labels.
            list.getAdapter().notifyDataSetChanged();
            // Waits until the rebind has been applied and laid out before any row is read.
            TestEnv.waitUntil(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
            assertEquals("某某科技有限公司", text(row(activity, R.id.recycler_view, 0), R.id.content));
            assertEquals("91440300MA5D000000", text(row(activity, R.id.recycler_view, 1), R.id.content));
            // Row 3 was never typed into, so it must stay empty after the row views are reused.
            assertEquals("", text(row(activity, R.id.recycler_view, 3), R.id.content));
        }
    }

    private static void apply(Backend.User user, String title) {
        // Applies through InvoiceApi instead of the screens, with a personal title and a new paid
        // 30.00 order on each call; it takes the user's first mailing address, so addAddress must
        // run first or get(0) fails.
        InvoiceRequest request = new InvoiceRequest();
        request.invoice = new InvoiceParams();
        request.invoice.titleType = "1";
        request.invoice.titleName = title;
        request.mailingId = TestEnv.backend().area(backend.MailingEndpoints.class).of(user).get(0).id;
        request.refuelingIds = Collections.singletonList(paidOrder(user, "30.00").id);
        call(HttpClient.createService(InvoiceApi.class).applyInvoice(request));
    }

    @Test
    public void historyOpensDetailsWhereAPendingApplicationIsCancelled() {
        Backend.User user = user("13600000615");
        addAddress();
        apply(user, "张三");
        Activity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        View first = row(history, R.id.recycler_view, 0);
        // A newly made application shows as pending, and its details offer a cancel button.
        assertEquals("待审核", text(first, R.id.status));
        first.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(InvoiceDetailsActivity.class, open).setup().get();
        assertEquals("张三", text(row(details, R.id.rv_invoice_information, 0), R.id.content));
        assertEquals("广东省深圳市南山区科技园1号", text(row(details, R.id.rv_delivered_information, 2), R.id.content));
        // The cancel button can appear after the details load, so it is clicked only once it
        // exists.
        TestEnv.waitUntil(() -> details.findViewById(R.id.cancel_application) != null);
        details.findViewById(R.id.cancel_application).performClick();
        confirm();
        TestEnv.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled application has status 0 on the backend, and the details screen returns
        // RESULT_OK.
        assertEquals(0, invoices().applications().get(0).status);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void historyLoadsTheNextPageFromTheFooter() {
        Backend.User user = user("13600000616");
        addAddress();
        // Twelve applications are more than a first page of 10.
        for (int i = 0; i < 12; i++) {
            apply(user, "抬头" + i);
        }
        Activity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // 11 items are the first 10 applications plus the footer; once the footer is clicked, the
        // 12 applications and the footer make 13.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // The footer must be laid out before its view can be clicked.
        TestEnv.waitUntil(() -> list.findViewHolderForAdapterPosition(10) != null);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 13);
    }
}
