/*
 * Drives the app's HTTP service interfaces through ResultTransformer against the test backend and
 * checks what a subscriber receives: the entity on success, an ApiException carrying the server's
 * message otherwise, and the session cookie kept after sign-in. Each network test waits on the
 * main looper through TestEnv.
 */
package com.callebex.zhihuijiayou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.api.exception.ApiException;
import com.callebex.zhihuijiayou.api.request.user.LoginRequest;
import com.callebex.zhihuijiayou.api.request.user.SmsLoginRequest;
import com.callebex.zhihuijiayou.api.response.user.UserInfo;
import com.callebex.zhihuijiayou.api.transformer.ResultChecker;
import com.callebex.zhihuijiayou.api.transformer.ResultTransformer;
import com.callebex.zhihuijiayou.base.store.cookie.PersistentCookieStore;
import com.callebex.zhihuijiayou.login.MobileRequest;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.callebex.zhihuijiayou.util2.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.AccountEndpoints;
import backend.Backend;

/** The API layer against the backend stand-in: envelope, errors, session cookie. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Value and error go to the same setter, so the returned Object is either the unwrapped entity
     * or the Throwable; the looper is idled until one arrives, and a stream that completes without
     * either runs into the 10 s timeout.
     */
    private static <T> Object call(io.reactivex.Flowable<com.callebex.zhihuijiayou.response.ApiResponse<T>> flowable) {
        AtomicReference<Object> result = new AtomicReference<>();
        flowable.compose(new ResultTransformer<T>()).subscribe(result::set, result::set);
        TestEnv.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void okReplyBringsEntityAndOtherCodesBringServerMessage() {
        Backend backend = TestEnv.backend();
        LoginApi api = HttpClient.createService(LoginApi.class);
        // Login comes before registration in this test, so this number has no account yet and the
        // reply must be an ApiException with the server's message.
        Object wrong = call(api.login(new LoginRequest("13900000009", CryptoUtils.md5("nope00"))));
        assertTrue(wrong instanceof ApiException);
        assertEquals("账号或密码错误", ((ApiException) wrong).getErrorMessage());

        Object sent = call(HttpClient.createService(SmsApi.class).sendSmsCode(new MobileRequest("13900000009")));
        assertEquals("验证码已发送", sent);
        String code = backend.area(AccountEndpoints.class).lastSmsCode("13900000009");
        // Prefixing "x" makes the code wrong while keeping the real one for the next call, which
        // must then succeed and return the new user.
        Object refused = call(api.register(new SmsLoginRequest("13900000009", CryptoUtils.md5("pass12"), "x" + code)));
        assertEquals("验证码错误", ((ApiException) refused).getErrorMessage());
        Object user = call(api.register(new SmsLoginRequest("13900000009", CryptoUtils.md5("pass12"), code)));
        assertEquals("13900000009", ((UserInfo) user).mobile);
        // Logging in again with the same hash shows that registration stored the password.
        user = call(api.login(new LoginRequest("13900000009", CryptoUtils.md5("pass12"))));
        assertEquals("13900000009", ((UserInfo) user).mobile);
    }

    @Test
    public void otherCodesBringTheErrorAlone() throws Exception {
        // Built by hand with no network: code "500" must make checkResult emit only an error, with
        // no value and no completion.
        com.callebex.zhihuijiayou.response.ApiResponse<String> response = new com.callebex.zhihuijiayou.response.ApiResponse<>();
        response.code = "500";
        response.message = "服务器错误";
        io.reactivex.subscribers.TestSubscriber<String> subscriber = new io.reactivex.subscribers.TestSubscriber<>();
        new ResultChecker<String>().checkResult(response).subscribe(subscriber);
        subscriber.assertNoValues().assertNotComplete().assertError(ApiException.class);
    }

    @Test
    public void sessionCookieOutlivesTheCookieStore() {
        // Signing in stores the cookie; a new PersistentCookieStore on the same context then reads
        // it back, showing it was persisted and not only held by the store instance the HTTP
        // client used.
        TestEnv.signIn();
        Context context = RuntimeEnvironment.getApplication();
        List<HttpCookie> cookies = new PersistentCookieStore(context).get(URI.create(ServerConfig.getApiUrl()));
        // Exactly one cookie is expected for the API URL, and it must be the backend's session
        // cookie.
        assertEquals(1, cookies.size());
        assertEquals(Backend.SESSION_COOKIE, cookies.get(0).getName());
    }
}
