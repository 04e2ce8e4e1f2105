/*
 * Shows a QR code built from the string passed in the intent extra "qr_code". The generated view
 * binding wires the top-bar back button to back, which closes the screen.
 */
package cn.calvarex.party.eightparty.wtsoft.dangwu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.utils.StringToQRCode;

public class ConvertQRCodeActivity extends BaseActivity {

    TextView title;
    ImageButton topbarLeftImg;
    ImageView qrCodeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_qr_code);
        // Binding has to follow setContentView so that the view lookups find the inflated layout.
        ButterKnife.bind(this);

        String data = getIntent().getStringExtra("qr_code");
        // A missing or empty extra skips QR generation and leaves the image view as the layout
        // defines it.
        if (!TextUtils.isEmpty(data)) {
            Bitmap bmp = StringToQRCode.generateQRCode(data);
            qrCodeIv.setImageBitmap(bmp);
        }

    }

    public void back(View view) {
        finish();
    }
}
