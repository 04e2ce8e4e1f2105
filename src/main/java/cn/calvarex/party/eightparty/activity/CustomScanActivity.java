/*
 * Hosts the barcode scanner screen. onCreate builds a CaptureManager around the
 * DecoratedBarcodeView in the layout, lets it read the scan settings from the launching intent,
 * and starts decoding. The lifecycle, state-saving and permission callbacks are passed on to that
 * manager, so it can pause, resume and release the camera along with the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.calvarex.party.eightparty.R;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码界面（IntentIntegrator.setCaptureActivity），结果由 CaptureManager 返回给发起扫码的页面
 */
public class CustomScanActivity extends Activity {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.custom_scan_view);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Called only after initializeFromIntent, which applies the intent's scan settings and any
        // saved state before decoding begins.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed on so the manager can go on once the camera permission request has been answered.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key press first; only a key it does not consume reaches the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
