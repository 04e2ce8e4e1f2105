/*
 * Launcher screen that immediately opens FiringActivity and finishes itself, so it is not left on
 * the back stack.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.InstrumentedActivity;

public class StartActivity extends InstrumentedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the next screen before finish() means the app always shows FiringActivity once
        // this screen closes.
        Intent intent = new Intent(this,FiringActivity.class);
        startActivity(intent);
        finish();
    }
}
