/*
 * Wraps the map returned by the payment SDK and keeps its resultStatus, result and memo entries as
 * strings for the caller to check and log.
 */
package com.lorbeno.yfdmall.global;

import java.util.Map;

/**
 * Alipay's payV2 result: resultStatus "9000" paid, "8000" pending, others failed or cancelled.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, and each missing key also gives null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // memo has no getter, so toString is the only place its value comes out.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
