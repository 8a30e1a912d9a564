/*
 * Sets up process-wide state when the app starts: default pull-to-refresh header and footer
 * factories, multidex support, and one shared OkHttp client. onCreate builds that client with a
 * disk response cache, a cookie jar backed by a persistent store, and fixed timeouts and pooling.
 * In non-debug builds it also applies a TLS setup built from the platform's default trust
 * managers. The finished client and the API base URL are handed to HttpClient, so requests made
 * through it need onCreate to have run first. The cookie store sits in a static field so
 * clearCookies can wipe it later.
 */
package com.callebex.zhihuijiayou;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.callebex.zhihuijiayou.base.ApplicationBase;
import com.callebex.zhihuijiayou.util.HttpClient;
import com.callebex.zhihuijiayou.base.store.cookie.PersistentCookieStore;
import com.callebex.zhihuijiayou.util.config.ServerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class BaseApplication extends ApplicationBase {

    static {
        // A static initializer runs when the class loads, before onCreate, so every
        // SmartRefreshLayout created afterwards picks up this header factory; it tints the layout
        // with the primary color and white and uses a spinner that translates with the content.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
        // Same idea for the footer: a layout without its own footer gets a classic footer that
        // translates with the content.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context)
                        .setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Assigned once in onCreate and read by clearCookies; it stays null until onCreate runs.
     */
    private static PersistentCookieStore cookieStore;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the rest of startup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 定义缓存大小
        final int CACHE_SIZE = 1024 * 1024 * 10;
        // Cookies flow from OkHttp through JavaNetCookieJar into this CookieManager and on to the
        // persistent store; ACCEPT_ALL keeps cookies from any host.
        cookieStore = new PersistentCookieStore(getApplicationContext());
        CookieManager cookieManager = new CookieManager(
                cookieStore, CookiePolicy.ACCEPT_ALL);

        File cacheDirectory = new File(this.getCacheDir(), "cache_responses_pg");
        // Responses are cached on disk under the app cache directory, capped at 1024 * 1024 * 10 =
        // 10,485,760 bytes.
        Cache cache = new Cache(cacheDirectory, CACHE_SIZE);

        // Both timeouts are 20000 ms, that is 20 seconds, and the pool keeps up to 10 idle
        // connections for 5 minutes each.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES))
                .cookieJar(new JavaNetCookieJar(cookieManager));

        // The connection spec, socket factory and hostname verifier below are applied only when
        // BuildConfig.DEBUG is false.
        if (!BuildConfig.DEBUG) {
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .allEnabledTlsVersions()
                    .allEnabledCipherSuites()
                    .build();

            SSLSocketFactory sslSocketFactory = null;
            X509TrustManager trustManager = null;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the system's default certificate
                // store.
                trustManagerFactory.init((KeyStore) null);
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Only a single X509TrustManager is accepted: two managers, or one of another
                // type, throw IllegalStateException, which is unchecked, so it passes the catch
                // blocks below and leaves onCreate.
                if (trustManagers != null &&
                        (trustManagers.length!=1 || !(trustManagers[0] instanceof X509TrustManager))) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                trustManager = trustManagers != null ? (X509TrustManager) trustManagers[0] : null;
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            // Limits connections to the modern TLS spec, with every TLS version and cipher suite
            // the platform enables.
            okBuilder
                    .connectionSpecs(Collections.singletonList(spec))
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Each connection's host name is checked by the platform's default
                            // HTTPS hostname verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
        }

        OkHttpClient okHttpClient = okBuilder.build();
        // The built client is installed into HttpClient, and the base URL comes from ServerConfig.
        HttpClient.initOkHttp(okHttpClient);
        HttpClient.baseUrl = ServerConfig.getApiUrl();
    }

    /**
     * Depends on onCreate having set cookieStore; it removes every stored cookie, so the next
     * requests go out without any.
     */
    public static void clearCookies() {
        cookieStore.removeAll();
    }

}
