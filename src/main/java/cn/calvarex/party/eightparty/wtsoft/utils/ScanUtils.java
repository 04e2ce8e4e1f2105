package cn.calvarex.party.eightparty.wtsoft.utils;

import android.app.Activity;
import android.content.Intent;

import cn.calvarex.party.eightparty.activity.CustomScanActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Opens the QR scanner (CustomScanActivity) with a request code of its own. The activity forwards
 * its results to handleResult, which gives the callback the scanned text (null when cancelled).
 */
public class ScanUtils {

    private static final int REQUEST_CODE = 0x7073;

    /**
     * The scan waiting for its result.
     */
    private static ScanUtils pending;

    private Callback callback;

    public interface Callback {
        void onOver(String content);
    }

    public static ScanUtils get() {
        return new ScanUtils();
    }

    public ScanUtils callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void open(Activity activity) {
        pending = this;
        new IntentIntegrator(activity)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt("将二维码放入框内，即可自动扫描")
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class)
                .setRequestCode(REQUEST_CODE)
                .initiateScan();
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        ScanUtils scan = pending;
        pending = null;
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        if (scan.callback != null) {
            scan.callback.onOver(result == null ? null : result.getContents());
        }
    }
}
