/*
 * Robolectric tests that drive the mailing-address screens and check what they store in the test
 * backend. Each test signs in its own mobile number and reads that user's addresses back through
 * saved. The helpers read list rows only once the RecyclerView has created them, and save clears
 * the toast record first so a toast from an earlier save cannot end its wait. add fills in a
 * complete address on AddMailingInformationActivity and is reused by two tests. Results are
 * checked through Robolectric shadows (result codes, result intents, dialogs, toasts) and the
 * backend's address list.
 */
package com.callebex.zhihuijiayou.ui.activity.mailing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.model.user.MailingAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.AccountEndpoints;
import backend.Backend;
import backend.MailingEndpoints;

/** Managing, adding, editing and deleting mailing addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MailingTest {

    /**
     * Finds the user by mobile in the account area, then returns that user's list from the mailing
     * area. The tests treat index 0 as the first address added and index 1 as the second.
     */
    private static List<MailingEndpoints.Address> saved(String mobile) {
        Backend backend = TestEnv.backend();
        return backend.area(MailingEndpoints.class).of(backend.area(AccountEndpoints.class).user(mobile));
    }

    /**
     * RecyclerView children exist only after layout, so this waits for a child at index before
     * returning it. The index counts laid-out children, not adapter positions, and the tall screen
     * in the class's Config lets every row be laid out.
     */
    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /**
     * The add screen's form is itself a list: rows 0, 1 and 3 hold recipient, mobile and street,
     * each with an EditText of id content, and row 2 holds the location picker.
     */
    private static void type(Activity activity, int index, String text) {
        ((EditText) row(activity, index).findViewById(R.id.content)).setText(text);
    }

    /**
     * Taps save and waits for exactly the given toast text. The tests use it both for the success
     * toast and for each validation hint.
     */
    private static void save(Activity activity, String toast) {
        ShadowToast.reset(); // the toast of an earlier save does not count
        activity.findViewById(R.id.save).performClick();
        TestEnv.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds an address through the add screen: recipient, mobile, the first district of the picker, street. */
    private static Activity add(String recipient) {
        // setup() creates, starts and resumes the activity, so its rows can be read straight away.
        Activity activity = Robolectric.buildActivity(AddMailingInformationActivity.class,
                new Intent().putExtra("mailing_manage", 333)).setup().get();
        type(activity, 0, recipient);
        type(activity, 1, "13912345678");
        row(activity, 2).findViewById(R.id.location).performClick();
        // The wait needs the picker dialog showing and its submit-tagged view present. Submitting
        // without moving any wheel takes the first entries, which gives the area that the first
        // test asserts.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit") != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        type(activity, 3, "科技园1号");
        save(activity, "保存成功");
        return activity;
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        TestEnv.signIn("13600000601", "abc123");
        Activity activity = add("张三");
        // Saving from the add screen sets RESULT_OK on it, and the single stored address carries
        // isDefault "1".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MailingEndpoints.Address address = saved("13600000601").get(0);
        assertEquals("张三", address.name);
        assertEquals("北京市北京市东城区", address.area);
        assertEquals("1", address.isDefault);

        // The result intent carries the saved address as a MailingAddress parcelable. That same
        // object opens the screen twice below, once to edit and once to delete.
        MailingAddress info = ((MailingAddress) shadowOf(activity).getResultIntent().getParcelableExtra("mailing_info"));
        Activity edit = Robolectric.buildActivity(AddMailingInformationActivity.class,
                new Intent().putExtra("mailing_manage", 334).putExtra("mailing_info", info)).setup().get();
        // Given 334 and the address, the screen shows the stored area before anything is typed,
        // which shows that the passed address was loaded.
        assertEquals("北京市北京市东城区", ((TextView) row(edit, 2).findViewById(R.id.location)).getText().toString());
        type(edit, 0, "李四");
        save(edit, "保存成功");
        assertEquals("李四", saved("13600000601").get(0).name);

        // A fresh screen opened with the same address is used for deletion: title_bar_menu brings
        // up a confirm dialog, and after its confirm the user's list is empty.
        edit = Robolectric.buildActivity(AddMailingInformationActivity.class,
                new Intent().putExtra("mailing_manage", 334).putExtra("mailing_info", info)).setup().get();
        edit.findViewById(R.id.title_bar_menu).performClick();
        // The lambda fetches getLatestDialog each time, because the dialog may appear only after
        // the click has returned.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_confirm).performClick();
        TestEnv.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, saved("13600000601").size());
    }

    @Test
    public void badInputShowsItsHintAndSendsNothing() {
        TestEnv.signIn("13600000602", "abc123");
        // Opened with no extras. Each save shows only the first failing hint, in this order:
        // recipient, mobile present, mobile format, area.
        Activity activity = Robolectric.buildActivity(AddMailingInformationActivity.class).setup().get();
        save(activity, "请输入收件人");
        type(activity, 0, "张三");
        save(activity, "请输入手机号码");
        // A 12-digit mobile triggers a hint as soon as it is typed, before any save, and save then
        // rejects it as malformed.
        type(activity, 1, "123456789012");
        assertEquals("手机号应为11位", ShadowToast.getTextOfLatestToast());
        save(activity, "请输入正确的手机号");
        type(activity, 1, "13912345678");
        // Recipient and mobile are now valid but no area was picked, so save stops there and the
        // backend list stays empty.
        save(activity, "请选择所在地区");
        assertEquals(0, saved("13600000602").size());
    }

    @Test
    public void manageListSetsDefaultDeletesAndPicks() {
        TestEnv.signIn("13600000603", "abc123");
        add("张三");
        add("李四");
        // Both adds above have already saved. The manage screen lists the two addresses in the
        // order they were added, so the second is row 1.
        Activity activity = Robolectric.buildActivity(ManageMailingInformationActivity.class).setup().get();
        assertEquals("李四", ((TextView) row(activity, 1).findViewById(R.id.name)).getText().toString());
        // Making row 1 the default clears the flag on the other address: index 1 becomes "1" and
        // index 0 becomes "0".
        row(activity, 1).findViewById(R.id.default_address).performClick();
        TestEnv.waitUntil(() -> "1".equals(saved("13600000603").get(1).isDefault));
        assertEquals("0", saved("13600000603").get(0).isDefault);
        // Deleting row 0 leaves one stored address, the one that was just made default.
        row(activity, 0).findViewById(R.id.delete).performClick();
        TestEnv.waitUntil(() -> saved("13600000603").size() == 1);

        // Opened with mailing_manage 335, a tap on a row sets RESULT_OK and puts that row's
        // MailingAddress under mailing_info.
        Activity pick = Robolectric.buildActivity(ManageMailingInformationActivity.class,
                new Intent().putExtra("mailing_manage", 335)).setup().get();
        row(pick, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        MailingAddress picked = shadowOf(pick).getResultIntent().getParcelableExtra("mailing_info");
        assertEquals("李四", picked.contactName);
    }
}
