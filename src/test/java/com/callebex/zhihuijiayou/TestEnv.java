package com.callebex.zhihuijiayou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.callebex.zhihuijiayou.api.LoginApi;
import com.callebex.zhihuijiayou.api.request.user.LoginRequest;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.CryptoUtils;
import com.callebex.zhihuijiayou.util2.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.AccountEndpoints;
import backend.Backend;

/** Shared test helper: the backend stand-in, waiting on the main looper, a signed-in user. */
public final class TestEnv {

    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "abc123";

    private static Backend backend;
    private static Application application;

    private TestEnv() {
    }

    /** The backend of this JVM (started on first call); points the app at it as BaseApplication does. */
    public static synchronized Backend backend() {
        // One backend for the whole JVM. Accounts and data outlive a test, so signIn registers
        // only unknown numbers.
        if (backend == null) backend = Backend.start();
        // Robolectric gives each test a new Application, so a changed instance marks a new test.
        if (application != RuntimeEnvironment.getApplication()) {
            // a new test: forget the user the last one signed in
            application = RuntimeEnvironment.getApplication();
            ServerConfig.userInfo = null;
            // ButterKnife re-enables debounced clicks from a runnable on the main looper; one left
            // queued by the last test would drop every click of this one.
            try {
                // Goes by the field's name inside ButterKnife. If it is renamed, the
                // AssertionError fails every test at once.
                java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Set on every call. HttpClient keeps its own copy, so it is derived only after
        // ServerConfig.baseUrl.
        ServerConfig.baseUrl = backend.url();
        HttpClient.baseUrl = ServerConfig.getApiUrl();
        return backend;
    }

    /** Idles the main looper until condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // 10 s deadline, in wall-clock milliseconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Work posted to the main thread, such as Rx results, runs only when the looper is
            // idled. It is idled before every check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                // The request runs on other threads. The short sleep lets them progress between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in MOBILE / PASSWORD (registered in the stand-in if new). */
    public static UserInfo signIn() {
        return signIn(MOBILE, PASSWORD);
    }

    /**
     * Registers mobile with password (plain text) in the stand-in if it is new, then logs in through
     * the app's LoginApi and keeps the result as LoginFragment does (ServerConfig.userInfo,
     * sp_account, sp_password, sp_is_login); the session cookie lands in the app's cookie store.
     */
    public static UserInfo signIn(String mobile, String password) {
        AccountEndpoints accounts = backend().area(AccountEndpoints.class);
        // The account is kept under the MD5 of the password, the same hash the app's login sends.
        String md5 = CryptoUtils.md5(password);
        // Registering only when absent lets many tests sign in the same number in one JVM.
        if (accounts.user(mobile) == null) accounts.register(mobile, md5);
        final AtomicReference<Object> result = new AtomicReference<>();
        HttpClient.createService(LoginApi.class).login(new LoginRequest(mobile, md5))
                .compose(new ResultTransformer<UserInfo>())
                .subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        // A failed login fails the test with the server's error as the cause.
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        UserInfo user = (UserInfo) result.get();
        ServerConfig.userInfo = user;
        SpUtils prefs = SpUtils.getDefaultInstance(RuntimeEnvironment.getApplication());
        // commit, not apply, so the values are on disk before a screen reads them.
        prefs.commitString("sp_account", mobile);
        prefs.commitString("sp_password", md5);
        prefs.commitBoolean("sp_is_login", true);
        return user;
    }
}
