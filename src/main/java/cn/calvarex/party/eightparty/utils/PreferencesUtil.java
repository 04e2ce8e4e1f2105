package cn.calvarex.party.eightparty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's "user" preferences file, the one App and the screens use.
 */
public class PreferencesUtil {

    private static final String PREFS_NAME = "user";

    private Context context;

    public PreferencesUtil(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
