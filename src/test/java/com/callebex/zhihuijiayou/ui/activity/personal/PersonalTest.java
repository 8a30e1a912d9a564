/*
 * Robolectric tests of the personal area: the profile rows, avatar pick and upload, nickname, sex
 * and birthday pickers, logout, vehicles with their field checks, and real-name certification.
 * Each test signs in its own mobile number, starts screens through start, and checks toasts,
 * shadow results and the backend's User and car records, which it reads directly after the app
 * saves. Most screens are lists: row waits until the RecyclerView has a child at a position, and
 * dialog waits for a dialog fragment under the screen fragment's child manager. waitToast clears
 * the toast record after each match, and click and the @After method run whatever the main looper
 * holds.
 */
package com.callebex.zhihuijiayou.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.base.store.cookie.PersistentCookieStore;
import com.callebex.zhihuijiayou.ui.activity.account.LoginActivity;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.SpUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import backend.AccountEndpoints;
import backend.Backend;
import backend.VehicleEndpoints;

/** Personal information, avatar, nickname, sex, birthday, log out, vehicles, real name, identity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /** Clicks, then runs what the click posted (ButterKnife's debouncing re-enables clicks that way). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in with a fixed password and returns the backend's User record. Tests change fields on
     * that record and sign in again so that the app loads the changed profile.
     */
    private static Backend.User signIn(String mobile) {
        TestEnv.signIn(mobile, "abc123");
        return TestEnv.backend().area(AccountEndpoints.class).user(mobile);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The fragment held in title_bar_container. The screens keep their dialog fragments in its
     * child manager.
     */
    private static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.title_bar_container);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> list.getChildCount() > position);
        // Children exist only after layout, so the wait ends once the list has laid out a child at
        // position.
        return list.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitToast(int resId) {
        // The expected text comes from the app's own string resource, so it matches in any locale.
        String expected = RuntimeEnvironment.getApplication().getString(resId);
        TestEnv.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset(); // so that the next wait needs a new toast
    }

    /** The view of the dialog fragment that the screen shows last. */
    private static View dialog(Fragment host) {
        // Waits for any child fragment to appear, then takes the last one as the newest dialog.
        TestEnv.waitUntil(() -> !host.getChildFragmentManager().getFragments().isEmpty());
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void personalInformationShowsUserAndOpensModifyPassword() {
        // The profile fields are set on the backend record, and signing in again makes the app
        // fetch them.
        Backend.User user = signIn("13900000501");
        user.nickname = "老王";
        user.sex = "1";
        user.birthday = "1988-08-08";
        signIn("13900000501");
        PersonalInformationActivity activity = start(PersonalInformationActivity.class, null);

        assertEquals("个人信息", text(activity.getWindow().getDecorView(), R.id.title_bar_title));
        // Row 0 is the avatar, 1 the nickname, 2 sex, 3 birthday, and 4 opens the password change;
        // sex "1" is shown as 男.
        assertEquals("老王", text(row(activity, 1), R.id.content));
        assertEquals("男", text(row(activity, 2), R.id.content));
        assertEquals("1988-08-08", text(row(activity, 3), R.id.content));
        click(row(activity, 4));
        assertEquals(ModifyPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        Backend.User user = signIn("13900000502");
        PersonalInformationActivity activity = start(PersonalInformationActivity.class, null);
        click(row(activity, 0));
        // Row 0 starts PictureSelectorActivity for a result. That selector, started with the same
        // intent, in turn asks for ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());

        PictureSelectorActivity picker = start(PictureSelectorActivity.class, selector.intent);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A red 400×300 PNG written to the cache dir is returned as the content result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The selector's result intent is handed back to the profile screen, which uploads it; the
        // modify_success toast marks the update as done.
        shadowOf(activity).receiveResult(selector.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitToast(R.string.modify_success);
        assertEquals(user.avatarUrl, ServerConfig.getUserInfo().avatarUrl);
        // The image served under the new avatarUrl starts with FF D8, the JPEG start-of-image
        // marker, so it is stored as JPEG even though a PNG was picked.
        byte[] served = new URL(ServerConfig.getFullUrl(user.avatarUrl)).openStream().readAllBytes();
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
        ImageView avatar = row(activity, 0).findViewById(R.id.avatar);
        // The avatar counts as loaded once its drawable's ConstantState differs from that of the
        // default_head placeholder.
        Drawable.ConstantState placeholder = activity.getResources().getDrawable(R.mipmap.default_head).getConstantState();
        TestEnv.waitUntil(() -> avatar.getDrawable() != null && avatar.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void nicknameIsEditedAndShown() {
        Backend.User user = signIn("13900000503");
        user.nickname = "旧名";
        signIn("13900000503");
        PersonalInformationActivity activity = start(PersonalInformationActivity.class, null);
        click(row(activity, 1));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();

        EditNicknameActivity editor = start(EditNicknameActivity.class, edit.intent);
        TextView nickname = editor.findViewById(R.id.nickname);
        assertEquals("旧名", nickname.getText().toString());
        // An empty nickname is refused with a toast at once. A valid one is saved, sets RESULT_OK
        // and finishes the editor.
        nickname.setText("");
        click(editor.findViewById(R.id.title_bar_menu));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickname.setText("小明");
        click(editor.findViewById(R.id.title_bar_menu));
        waitToast(R.string.modify_success);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertEquals("小明", user.nickname);

        // Feeding RESULT_OK back makes the profile screen reload and show the new nickname.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        TestEnv.waitUntil(() -> "小明".equals(text(row(activity, 1), R.id.content)));
    }

    @Test
    public void sexAndBirthdayArePicked() {
        Backend.User user = signIn("13900000504");
        PersonalInformationActivity activity = start(PersonalInformationActivity.class, null);
        click(row(activity, 2));
        // The sex picker is a plain Dialog with a NumberPicker tagged options1. Value 1 saves sex
        // "0", which is shown as 女.
        View sexPicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) sexPicker.findViewWithTag("options1")).setValue(1);
        click(sexPicker.findViewWithTag("submit"));
        waitToast(R.string.modify_success);
        assertEquals("0", user.sex);
        TestEnv.waitUntil(() -> "女".equals(text(row(activity, 2), R.id.content)));

        click(row(activity, 3));
        // The birthday picker is a dialog fragment with a zero-based month wheel: year 2000, month
        // 1 and day 29 give 2000-02-29. That date exists only in a leap year, so it checks that
        // the day wheel accepts it.
        View datePicker = dialog(screen(activity));
        ((NumberPicker) datePicker.findViewWithTag("year")).setValue(2000);
        ((NumberPicker) datePicker.findViewWithTag("month")).setValue(1);
        ((NumberPicker) datePicker.findViewWithTag("day")).setValue(29);
        click(datePicker.findViewWithTag("sure"));
        TestEnv.waitUntil(() -> "2000-02-29".equals(text(row(activity, 3), R.id.content)));
        assertEquals("2000-02-29", user.birthday);
    }

    @Test
    public void logoutClearsAccountAndOpensLogin() {
        signIn("13900000505");
        PersonalInformationActivity activity = start(PersonalInformationActivity.class, null);
        click(activity.findViewById(R.id.logout));
        // Logout asks first through a message dialog fragment.
        View confirm = dialog(screen(activity));
        assertEquals("确定要退出登录吗？", text(confirm, R.id.message_dialog_message));
        click(confirm.findViewById(R.id.message_dialog_confirm));

        // Confirming starts LoginActivity, finishes the screen, and clears the login flag,
        // account, userInfo and cookies. The read defaults, true and null, make a missing key fail
        // the checks as well.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SpUtils prefs = SpUtils.getDefaultInstance(activity);
        assertFalse(prefs.getBoolean("sp_is_login", true));
        assertEquals("", prefs.getString("sp_account", null));
        assertNull(ServerConfig.userInfo);
        assertTrue(new PersistentCookieStore(activity).getCookies().isEmpty());
    }

    @Test
    public void carIsAddedEditedAndDeleted() {
        Backend.User user = signIn("13900000506");
        // The backend's car list for the user, read directly after each save.
        List<VehicleEndpoints.Car> cars = TestEnv.backend().area(VehicleEndpoints.class).cars(user);
        MyCarInformationActivity list = start(MyCarInformationActivity.class, null);
        click(list.findViewById(R.id.title_bar_menu));
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();

        AddVehicleInformationActivity adding = start(AddVehicleInformationActivity.class, add.intent);
        TextView belong = adding.findViewById(R.id.belong);
        // The province shows 京 once loaded. Row 2 of the plate dialog's list sets it to 沪.
        TestEnv.waitUntil(() -> "京".equals(belong.getText().toString()));
        click(belong);
        View plates = dialog(screen(adding));
        RecyclerView provinces = plates.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> provinces.getChildCount() > 2);
        click(provinces.getChildAt(2));
        assertEquals("沪", belong.getText().toString());
        ((TextView) adding.findViewById(R.id.license_plate)).setText("A12345");
        ((TextView) adding.findViewById(R.id.engine_number)).setText("E12345");
        ((TextView) adding.findViewById(R.id.vehicle_identification_number)).setText("V12345");
        // complete saves the car with the province kept in belong, separate from the plate.
        click(adding.findViewById(R.id.complete));
        waitToast(R.string.save_success);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        assertEquals("沪", cars.get(0).belong);

        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        // The list row joins province and plate, and shows the identification number after a
        // prefix.
        TestEnv.waitUntil(() -> "沪A12345".equals(text(row(list, 0), R.id.license_plate)));
        assertEquals("后六位 V12345", text(row(list, 0), R.id.vehicle_identification_number));
        click(row(list, 0).findViewById(R.id.edit));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();

        AddVehicleInformationActivity editing = start(AddVehicleInformationActivity.class, edit.intent);
        TextView editingBelong = editing.findViewById(R.id.belong);
        Fragment editScreen = screen(editing);
        // the picker opens once the province list has come; the car's own province stays
        TestEnv.waitUntil(() -> {
            click(editingBelong);
            return !editScreen.getChildFragmentManager().getFragments().isEmpty();
        });
        assertEquals("沪", editingBelong.getText().toString());
        TextView engine = editing.findViewById(R.id.engine_number);
        assertEquals("E12345", engine.getText().toString());
        engine.setText("E99999");
        click(editing.findViewById(R.id.complete));
        waitToast(R.string.save_success);
        assertEquals("E99999", cars.get(0).engineNumber);
        assertEquals("沪", cars.get(0).belong);

        // The same edit intent opens the car again for deletion through title_bar_menu and the
        // confirm dialog. Once the result is fed back, the list has no items.
        AddVehicleInformationActivity deleting = start(AddVehicleInformationActivity.class, edit.intent);
        click(deleting.findViewById(R.id.title_bar_menu));
        click(dialog(screen(deleting)).findViewById(R.id.message_dialog_confirm));
        waitToast(R.string.delete_success);
        assertTrue(deleting.isFinishing());
        assertTrue(cars.isEmpty());
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        TestEnv.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void vehicleFieldsAreChecked() {
        signIn("13900000507");
        // Opened directly with vehicle_manage 222.
        AddVehicleInformationActivity adding = start(AddVehicleInformationActivity.class,
                new Intent().putExtra("vehicle_manage", 222));
        TestEnv.waitUntil(() -> "京".equals(((TextView) adding.findViewById(R.id.belong)).getText().toString()));
        // Each case breaks one field while the others keep values the add test accepted: an empty
        // plate, a five-character engine number, then an eight-character identification number.
        // Each is refused with that field's hint.
        String[][] cases = {{"", "E12345", "V12345", "请输入车牌号"}, {"A12345", "E1234", "V12345", "请输入发动机号"},
                {"A12345", "E12345", "V1234567", "请输入车架号"}};
        for (String[] c : cases) {
            ((TextView) adding.findViewById(R.id.license_plate)).setText(c[0]);
            ((TextView) adding.findViewById(R.id.engine_number)).setText(c[1]);
            ((TextView) adding.findViewById(R.id.vehicle_identification_number)).setText(c[2]);
            click(adding.findViewById(R.id.complete));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void realNameIsCertifiedAndShownAsIdentity() {
        Backend.User user = signIn("13900000508");
        RealNameAuthenticationActivity activity = start(RealNameAuthenticationActivity.class, null);
        TextView name = activity.findViewById(R.id.name);
        TextView idNumber = activity.findViewById(R.id.id_number);
        name.setText("张三");
        // On success the screen finishes and realNameStatus becomes "1". After signing in again,
        // the identity screen shows the name and number.
        idNumber.setText("11010519491231002X");
        click(activity.findViewById(R.id.confirm));
        waitToast(R.string.certification_success);
        assertTrue(activity.isFinishing());
        assertEquals("1", user.realNameStatus);

        signIn("13900000508");
        IdentityInformationActivity identity = start(IdentityInformationActivity.class, null);
        assertEquals("张三", text(identity.getWindow().getDecorView(), R.id.name));
        assertEquals("11010519491231002X", text(identity.getWindow().getDecorView(), R.id.id_number));
    }

    @Test
    public void realNameChecksFieldsAndShowsServerMessage() {
        Backend.User user = signIn("13900000509");
        RealNameAuthenticationActivity activity = start(RealNameAuthenticationActivity.class, null);
        TextView name = activity.findViewById(R.id.name);
        TextView idNumber = activity.findViewById(R.id.id_number);
        // Empty fields are refused at once, name first and then the ID number. The malformed
        // number's message is waited for, unlike the two local hints, and the status stays "0".
        click(activity.findViewById(R.id.confirm));
        assertEquals("请输入车主姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        click(activity.findViewById(R.id.confirm));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        idNumber.setText("12345");
        click(activity.findViewById(R.id.confirm));
        TestEnv.waitUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("0", user.realNameStatus);
    }
}
