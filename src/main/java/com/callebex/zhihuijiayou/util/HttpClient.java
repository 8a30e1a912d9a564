/*
 * Builds Retrofit services with Gson conversion and RxJava2 call adapters over a shared
 * OkHttpClient. If initOkHttp was never called, createService falls back to a plain OkHttpClient
 * and keeps using it.
 */
package com.callebex.zhihuijiayou.util;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services: every call goes through the one OkHttpClient the application set up,
 * to baseUrl.
 */
public class HttpClient {

    /**
     * Must be set before the first createService call, because Retrofit's builder rejects a null
     * base URL.
     */
    public static String baseUrl;
    private static OkHttpClient okHttpClient;

    public static void initOkHttp(OkHttpClient client) {
        okHttpClient = client;
    }

    public static <T> T createService(Class<T> service) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        // A new Retrofit is built on each call, so a change to baseUrl or to the client applies to
        // services created afterward but not to earlier ones.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
