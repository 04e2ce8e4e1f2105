package cn.calvarex.party.eightparty.wtsoft.utils;

import android.content.Context;

/**
 * When the party-affairs SMS code was last verified. A verification holds for VALID_TIME, so the
 * code is not asked for again within that time; logging out clears it.
 */
public class DangwuCodeUtils {

    private static final long VALID_TIME = 30 * 60 * 1000L;
    private static final String KEY = "dangwuLastVerifyTime";

    public static boolean skipCodeAble(Context context) {
        long last = context.getSharedPreferences("user", Context.MODE_PRIVATE).getLong(KEY, 0);
        long passed = System.currentTimeMillis() - last;
        return last > 0 && passed >= 0 && passed < VALID_TIME;
    }

    public static void updateLastVerifyTime(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putLong(KEY, System.currentTimeMillis()).commit();
    }

    public static void resetLastVerifyTime(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove(KEY).commit();
    }
}
