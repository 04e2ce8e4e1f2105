package cn.calvarex.party.eightparty.wtsoft.utils;

import android.content.Context;
import android.content.Intent;

public class PhoneUtil {

    /**
     * Brings the app's task to the front, or starts the app when it is not running.
     */
    public static void moveAppToFront(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
