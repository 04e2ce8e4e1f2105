/*
 * Shows the privacy policy layout; the top-bar back button just closes the page.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.view.View;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;

/**
 * The privacy policy (《隐私政策》) linked from the consent dialog of the splash screen.
 */
public class ReadPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_privacy);
        // Only the back button is wired, and it finishes the activity without setting a result.
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
