/*
 * Stand-in for Alipay's client SDK PayTask (not served by any registry). There is no Alipay here:
 * payV2 plays the payer's part. It answers "6001" (the payer closed the sheet) unless a test called
 * payNext() first; then it pays: it tells the merchant's notify_url named in the signed order string,
 * as Alipay's servers would, and answers "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean payNext;

    /** The next payV2 call pays instead of being cancelled. */
    public static void payNext() {
        payNext = true;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean pay = payNext;
        payNext = false;
        if (!pay) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
            return result;
        }
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            // The notice is JSON with two fields, whereas Alipay's servers post signed
            // form-encoded parameters.
            String notice = "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\"}";
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(notice.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) throw new IllegalStateException("notify refused");
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        // Alipay's result also carries its signed response; here it holds only out_trade_no.
        result.put("result", "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\"}");
        return result;
    }
}
