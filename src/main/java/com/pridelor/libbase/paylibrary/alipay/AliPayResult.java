package com.pridelor.libbase.paylibrary.alipay;

import java.util.Map;

/**
 * The Alipay SDK's answer map: resultStatus ("9000" paid, "6001" cancelled...), result and memo.
 */
class AliPayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Includes result, which no getter exposes.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
