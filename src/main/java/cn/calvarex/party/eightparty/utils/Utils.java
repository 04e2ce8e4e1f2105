package cn.calvarex.party.eightparty.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The versionCode of the installed app, 0 when it cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
