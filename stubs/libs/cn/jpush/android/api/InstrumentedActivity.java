// Stand-in for JPush's InstrumentedActivity (push service): a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
