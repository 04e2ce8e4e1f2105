package cn.calvarex.party.eightparty.utils.logs;

import android.util.Log;

/**
 * The app's logger: one shared instance writing to android.util.Log under the tag "party" unless a
 * tag is given.
 */
public class Logger {

    private static final String TAG = "party";

    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void i(String tag, Object msg) {
        Log.i(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
    }

    public void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
