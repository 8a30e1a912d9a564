package com.callebex.zhihuijiayou.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.callebex.zhihuijiayou.TestEnv;
import com.callebex.zhihuijiayou.base.store.cookie.PersistentCookieStore;
import com.callebex.zhihuijiayou.util.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import backend.Backend;

/** The API layer against the backend stand-in: the session cookie. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void sessionCookieOutlivesTheCookieStore() {
        TestEnv.signIn();
        Context context = RuntimeEnvironment.getApplication();
        List<HttpCookie> cookies = new PersistentCookieStore(context).get(URI.create(ServerConfig.getApiUrl()));
        assertEquals(1, cookies.size());
        assertEquals(Backend.SESSION_COOKIE, cookies.get(0).getName());
    }
}
