/*
 * with binds an activity, xml adds the permissions the manifest declares, callback sets the
 * listener, and request filters out those already granted. If none are missing, the callback runs
 * at once with an empty array and nothing is stored. Otherwise the instance waits in a static slot
 * until handleResult reports every permission whose result is not granted. Only one request waits
 * at a time; a newer one replaces the older, whose callback never runs.
 */
package cn.calvarex.party.eightparty.wtsoft.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: with(activity).xml() takes the permissions the manifest declares,
 * request() asks for those not yet granted, and the callback hears which are still missing. The
 * activity forwards onRequestPermissionsResult to handleResult.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 0x7074;

    /**
     * The request waiting for the user's answer.
     */
    private static PermissionUtil pending;

    private Activity activity;
    /**
     * Filled only by xml(). Without it, request finds nothing missing and reports an empty array
     * at once.
     */
    private List<String> permissions = new ArrayList<>();
    private PermissionCallback callback;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil with(Activity activity) {
        return new PermissionUtil(activity);
    }

    public PermissionUtil xml() {
        try {
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (declared != null) {
                // Install-time permissions are also listed here. checkSelfPermission reports them
                // as granted, so request drops them.
                permissions.addAll(Arrays.asList(declared));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    public PermissionUtil callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        if (lack.isEmpty()) {
            if (callback != null) {
                callback.callback(new String[0]);
            }
            return;
        }
        // Stored only when a system prompt is really shown, so that handleResult has a request to
        // answer.
        pending = this;
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * True for both null and zero length, which makes it suited to testing the callback's array.
     */
    public static boolean arrayIsEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionUtil request = pending;
        // Cleared before the callback, so a request made from inside the callback is not wiped
        // out.
        pending = null;
        List<String> lack = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result entry counts as missing.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                lack.add(permissions[i]);
            }
        }
        if (request.callback != null) {
            request.callback.callback(lack.toArray(new String[0]));
        }
    }
}
