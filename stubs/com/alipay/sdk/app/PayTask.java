// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: no payment is made.
// payV2 answers "user cancelled" (resultStatus 6001, unpaid) unless a test has called setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    // For tests only (app code never calls it): the resultStatus of the next payV2, then back to 6001.
    public static void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
