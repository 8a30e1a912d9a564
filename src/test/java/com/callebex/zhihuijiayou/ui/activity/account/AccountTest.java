/*
 * Drives the sign-in, registration, vehicle, password and agreement screens under Robolectric
 * against the test backend. It checks the toasts each screen shows and what ends up stored in the
 * backend and in shared preferences. Screens are built through start, which touches
 * TestEnv.backend first, and input goes through type and click. Server replies arrive
 * asynchronously, so the tests wait for them with TestEnv.waitUntil or waitForToast. Codes sent by
 * SMS are read back with lastSmsCode, and loginCode checks which password the backend accepts by
 * logging in directly.
 */
package com.callebex.zhihuijiayou.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.callebex.zhihuijiayou.R;
import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.ui.activity.personal.ModifyPasswordActivity;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util2.LoginHelper;
import com.callebex.zhihuijiayou.util2.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountEndpoints;
import backend.Backend;
import backend.VehicleEndpoints;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Log in, SMS codes, register, vehicle after sign-up, reset / modify password, user agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Touches TestEnv.backend() before building the activity, so the backend exists before setup()
     * takes the activity through its start-up callbacks.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestEnv.backend();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // Builds an explicit intent for the class itself, for screens that need no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static AccountEndpoints accounts() {
        return TestEnv.backend().area(AccountEndpoints.class);
    }

    /**
     * setText runs the field's text watchers at once, so a watcher's toast or edit can be checked
     * right after this call without turning the looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs whatever the handler posted, so the next
     * assertions see local effects. Replies from the backend still need a wait.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Polls rather than asserts, because toasts that carry server replies appear only after the
     * request completes.
     */
    private static void waitForToast(String text) {
        TestEnv.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertToast(int id) {
        assertEquals(str(id), ShadowToast.getTextOfLatestToast());
    }

    private static void clickShows(Activity activity, int button, int toast) {
        click(activity, button);
        assertToast(toast);
    }

    /**
     * Types the mobile, asks for a code and waits for the success toast. It then returns the code
     * the backend recorded for that mobile, which callers type into the code field.
     */
    private static String sendCode(Activity activity, String mobile) {
        type(activity, R.id.account, mobile);
        click(activity, R.id.send_code);
        waitForToast(str(R.string.send_success));
        return accounts().lastSmsCode(mobile);
    }

    /**
     * Logs in through LoginHelper with the MD5 of the password and blocks for the first reply. The
     * tests treat the code "200" as accepted and anything else as rejected.
     */
    private static String loginCode(String mobile, String password) {
        return LoginHelper.login(mobile, CryptoUtils.md5(password)).blockingFirst().code;
    }

    @Test
    public void logInSavesTheAccountAndReturnsTheIntent() {
        // The backend is given the MD5 hash, the same value the app later saves under sp_password.
        accounts().register("13612340001", CryptoUtils.md5("abc123"));
        Intent next = new Intent("next");
        // The navigate_activity extra must come back unchanged inside the result intent, as
        // checked at the end.
        LoginActivity activity = start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("navigate_activity", next));
        type(activity, R.id.account, "13612340001");
        type(activity, R.id.password, "abc123");
        click(activity, R.id.login);
        // Login is asynchronous, so the checks wait until the activity finishes.
        TestEnv.waitUntil(activity::isFinishing);

        assertToast(R.string.login_success);
        SpUtils prefs = SpUtils.getDefaultInstance(activity);
        assertEquals("13612340001", prefs.getString("sp_account", null));
        assertEquals(CryptoUtils.md5("abc123"), prefs.getString("sp_password", null));
        assertTrue(prefs.getBoolean("sp_is_login", false));
        assertEquals("13612340001", ServerConfig.userInfo.mobile);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("next", ((Intent) shadowOf(activity).getResultIntent().getParcelableExtra("navigate_activity")).getAction());
    }

    @Test
    public void logInChecksInputShowsTheServerMessageAndLinksTheAgreement() {
        LoginActivity activity = start(LoginActivity.class);
        // An empty mobile is reported before an empty password.
        clickShows(activity, R.id.login, R.string.hint_mobile_number);
        type(activity, R.id.account, "13612340002");
        clickShows(activity, R.id.login, R.string.hint_password);
        // This mobile was never registered, so the server refuses the login and the screen shows
        // the server's message and stays open.
        type(activity, R.id.password, "wrong1");
        click(activity, R.id.login);
        waitForToast("账号或密码错误");
        assertFalse(activity.isFinishing());

        click(activity, R.id.user_agreement);
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendCodeChecksTheMobileAndCountsDown() {
        RegisterActivity activity = start(RegisterActivity.class);
        // A 12-digit entry is cut back by the field itself: 136123400031 becomes 13612340003, and
        // the length hint is toasted without any click.
        type(activity, R.id.account, "136123400031");
        assertToast(R.string.hint_error_mobile_length);
        assertEquals("13612340003", ((EditText) activity.findViewById(R.id.account)).getText().toString());
        // Eleven digits, yet the tap rejects it as not a mobile number, so length alone does not
        // pass the check.
        type(activity, R.id.account, "12345678901");
        clickShows(activity, R.id.send_code, R.string.hint_error_mobile);

        assertNotNull(sendCode(activity, "13612340003"));
        TextView sendButton = activity.findViewById(R.id.send_code);
        // After a successful send, the button turns disabled and shows 60 in the count-down
        // format.
        TestEnv.waitUntil(() -> !sendButton.isEnabled());
        assertEquals(String.format(str(R.string.format_count_down), 60), sendButton.getText().toString());
    }

    @Test
    public void registerSignsInAndOpensImproveVehicle() {
        RegisterActivity activity = start(RegisterActivity.class);
        // sendCode already filled the account field, so only the code and the passwords are typed
        // here.
        type(activity, R.id.code, sendCode(activity, "13612340004"));
        type(activity, R.id.password, "abc123");
        type(activity, R.id.confirm_password, "abc123");
        click(activity, R.id.register);
        TestEnv.waitUntil(activity::isFinishing);

        assertToast(R.string.register_success);
        assertEquals(ImproveVehicleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SpUtils.getDefaultInstance(activity).getBoolean("sp_is_login", false));
        // Proves that the backend accepts the password chosen during registration.
        assertEquals("200", loginCode("13612340004", "abc123"));
    }

    @Test
    public void registerChecksEachFieldAndShowsTheServerMessage() {
        RegisterActivity activity = start(RegisterActivity.class);
        type(activity, R.id.account, "13612340005");
        // Each tap stops at the first bad field, in this order: code, password format,
        // confirmation, then mismatch. The test fixes one field per step.
        clickShows(activity, R.id.register, R.string.hint_verification_code);
        type(activity, R.id.code, "000000");
        type(activity, R.id.password, "ab");
        clickShows(activity, R.id.register, R.string.hint_password_format);
        type(activity, R.id.password, "abc123");
        clickShows(activity, R.id.register, R.string.hint_confirm_password);
        type(activity, R.id.confirm_password, "abc124");
        clickShows(activity, R.id.register, R.string.hint_error_two_password);
        type(activity, R.id.confirm_password, "abc123");
        // All local checks pass, but "000000" is not the code that was sent. The server refuses it
        // with its own message and the screen stays open.
        click(activity, R.id.register);
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void improveVehicleCertifiesAndAddsTheCar() {
        TestEnv.signIn("13612340006", "abc123");
        ImproveVehicleActivity activity = start(ImproveVehicleActivity.class);
        TextView belong = activity.findViewById(R.id.belong);
        // The province field shows its default only after loading, so wait for it before opening
        // the picker.
        TestEnv.waitUntil(() -> "京".equals(belong.getText().toString()));
        click(activity, R.id.belong);
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.title_bar_container);
        // The province picker is a dialog fragment added under the empty tag by the fragment in
        // title_bar_container.
        DialogFragment picker = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("");
        RecyclerView grid = (RecyclerView) picker.getView();
        // Grid cells exist only after layout, so wait for the second cell before clicking it; that
        // cell selects 津.
        TestEnv.waitUntil(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        assertEquals("津", belong.getText().toString());

        type(activity, R.id.name, "张三");
        type(activity, R.id.id_number, "11010119900307123X");
        // Typed in lower case; the saved plate is upper case (a12345 becomes A12345).
        type(activity, R.id.license_plate, "a12345");
        type(activity, R.id.engine_number, "E12345");
        type(activity, R.id.vehicle_identification_number, "V54321");
        click(activity, R.id.complete);
        TestEnv.waitUntil(activity::isFinishing);

        assertToast(R.string.save_success);
        Backend.User user = accounts().user("13612340006");
        // Completing the form also records the real-name status and name on the user, not only the
        // car.
        assertEquals("1", user.realNameStatus);
        assertEquals("张三", user.name);
        VehicleEndpoints.Car car = TestEnv.backend().area(VehicleEndpoints.class).cars(user).get(0);
        assertEquals("津", car.belong);
        assertEquals("A12345", car.plateNumber);
        assertEquals("E12345", car.engineNumber);
        assertEquals("V54321", car.identifyNumber);
    }

    @Test
    public void improveVehicleChecksEachFieldAndSkips() {
        TestEnv.signIn("13612340007", "abc123");
        ImproveVehicleActivity activity = start(ImproveVehicleActivity.class);
        TestEnv.waitUntil(() -> "京".equals(((TextView) activity.findViewById(R.id.belong)).getText().toString()));
        // Checks run in this order: owner name, ID number, plate, engine number, then vehicle
        // identification number.
        clickShows(activity, R.id.complete, R.string.hint_owner_name);
        type(activity, R.id.name, "李四");
        clickShows(activity, R.id.complete, R.string.hint_id_number);
        // "123" passes the local check for the ID number, since the next hint is for the plate.
        // Only the server rejects its format later.
        type(activity, R.id.id_number, "123");
        clickShows(activity, R.id.complete, R.string.hint_license_plate);
        type(activity, R.id.license_plate, "B12345");
        // A five-character engine number is refused, while six characters pass.
        type(activity, R.id.engine_number, "12345");
        clickShows(activity, R.id.complete, R.string.hint_engine_number);
        type(activity, R.id.engine_number, "123456");
        clickShows(activity, R.id.complete, R.string.hint_vehicle_identification_number);
        type(activity, R.id.vehicle_identification_number, "654321");
        click(activity, R.id.complete);
        waitForToast("身份证号格式不正确");
        assertFalse(activity.isFinishing());

        // The title bar menu skips the form and closes the screen.
        click(activity, R.id.title_bar_menu);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findAndResetPassword() {
        accounts().register("13612340008", CryptoUtils.md5("abc123"));
        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.code, sendCode(find, "13612340008"));
        click(find, R.id.next_step);
        // The reset screen is built from the very intent the find screen started, so it gets
        // whatever extras that screen passed on.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next);
        type(reset, R.id.password, "xyz789");
        type(reset, R.id.confirm_password, "xyz789");
        click(reset, R.id.confirm);
        TestEnv.waitUntil(reset::isFinishing);
        assertToast(R.string.reset_success);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Robolectric does not link the two activities, so the reset result is fed back by hand.
        // The find screen finishes when it receives RESULT_OK.
        shadowOf(find).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(find.isFinishing());
        assertEquals("200", loginCode("13612340008", "xyz789"));
    }

    @Test
    public void modifyPasswordChangesTheLogin() {
        TestEnv.signIn("13612340009", "abc123");
        ModifyPasswordActivity activity = start(ModifyPasswordActivity.class);
        type(activity, R.id.old_password, "abc999");
        type(activity, R.id.password, "new456");
        type(activity, R.id.confirm_password, "new456");
        click(activity, R.id.confirm);
        // A wrong old password is refused by the server; the screen stays open and the password is
        // unchanged.
        waitForToast("原密码错误");
        type(activity, R.id.old_password, "abc123");
        click(activity, R.id.confirm);
        TestEnv.waitUntil(activity::isFinishing);

        assertToast(R.string.modify_password_success);
        // The saved hash follows the change of password.
        assertEquals(CryptoUtils.md5("new456"), SpUtils.getDefaultInstance(activity).getString("sp_password", null));
        assertEquals("200", loginCode("13612340009", "new456"));
        assertNotEquals("200", loginCode("13612340009", "abc123"));
    }

    @Test
    public void userAgreementShowsTheProtocolPage() throws Exception {
        UserAgreementActivity activity = start(UserAgreementActivity.class);
        // The web view must load exactly the URL that ServerConfig builds for user/protocol. The
        // same URL is then fetched over HTTP to check the page text.
        String url = ServerConfig.getApiUrlFor("user/protocol");
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.h5)).getLastLoadedUrl());
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("用户协议"));
    }
}
