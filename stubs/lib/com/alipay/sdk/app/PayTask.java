// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt). Every payment answers
// unpaid: resultStatus "6001" (the user left the payment). Only a test's own call to
// setResultStatus may change that answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";
    private static volatile String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? UNPAID : status;
    }

    /**
     * Shows no payment screen and answers at once, unlike Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", UNPAID.equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
