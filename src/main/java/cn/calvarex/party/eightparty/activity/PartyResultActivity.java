/*
 * Shows that a party fee was paid, with the amount taken from the nMoney extra, and closes when
 * the back button is tapped.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;

public class PartyResultActivity extends BaseActivity {

    TextView titleText;
    View topLeftImage;
    TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_result);
        ButterKnife.bind(this);
        titleText.setText("支付结果");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Set by PartyListActivity after a successful Alipay payment. If the extra is absent, the
        // text shows null in place of the amount.
        String intentNMoney = intent.getStringExtra("nMoney");

        tvResult.setText("成功交纳党费" + intentNMoney + "元");


    }

    /**
     * Reached through the binding's listener on topbar_left_img, and any other id does nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;

        }


    }
}
