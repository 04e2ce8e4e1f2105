/*
 * Reads the push AppKey from the manifest meta-data and checks whether the device has a connected
 * active network; both methods are static and keep no state.
 */
package cn.calvarex.party.eightparty.jpush.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class JPushUtil {

    /**
     * The push AppKey the manifest gives as meta-data JPUSH_APPKEY, or null when it gives none.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object appKey = metaData.get("JPUSH_APPKEY");
                // The meta-data value may not be stored as a string, so String.valueOf turns it
                // into text, while a missing key gives null.
                return appKey == null ? null : String.valueOf(appKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
