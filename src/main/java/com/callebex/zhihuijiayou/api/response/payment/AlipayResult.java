/*
 * Wraps the map Alipay returned and copies its two keys into fields once, at construction.
 */
package com.callebex.zhihuijiayou.api.response.payment;

import java.util.Map;

/**
 * What Alipay's payV2 answered: resultStatus ("9000" = paid) and result.
 */
public class AlipayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    public void parseResult() {
        // A null map leaves both getters returning null rather than throwing.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
