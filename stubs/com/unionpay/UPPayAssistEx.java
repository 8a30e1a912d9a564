/*
 * Stand-in for UnionPay's payment control (not served by any registry). This device has no
 * phone-maker wallet, so getSEPayInfo answers onError. startPay/startSEPay play the payer's part:
 * the payment is cancelled ("cancel") unless a test called payNext() first; then it pays: it tells
 * the merchant's backUrl named in the transaction number, as UnionPay's servers would, and answers
 * "success". The answer reaches the calling Activity's onActivityResult in the "pay_result" extra,
 * as the control's own screen would deliver it.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;
    private static volatile boolean payNext;

    /** The next startPay/startSEPay call pays instead of being cancelled. */
    public static void payNext() {
        payNext = true;
    }

    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError("", "", "01", "no wallet on this device");
    }

    /**
     * Unlike the real control, no payment screen opens here. The outcome is posted to the main
     * thread from a worker thread.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        boolean pay = payNext;
        payNext = false;
        new Thread(() -> {
            String result = pay ? notifyMerchant(tn) : "cancel";
            new Handler(Looper.getMainLooper()).post(() -> deliver(context, result));
        }).start();
        return 0;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        return startPay(context, spId, sysProvider, tn, mode);
    }

    private static String notifyMerchant(String tn) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : tn.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String notice = "{\"orderId\":\"" + order.get("orderId") + "\",\"respCode\":\"00\"}";
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("backUrl")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(notice.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200 ? "success" : "fail";
        } catch (Exception e) {
            return "fail";
        }
    }

    private static void deliver(Context context, String result) {
        if (!(context instanceof Activity)) return;
        Intent data = new Intent().putExtra("pay_result", result);
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(context, REQUEST_CODE, Activity.RESULT_OK, data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
