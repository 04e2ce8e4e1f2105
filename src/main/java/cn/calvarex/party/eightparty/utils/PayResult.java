package cn.calvarex.party.eightparty.utils;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 returns; "resultStatus" "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
