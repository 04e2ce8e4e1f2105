// Stand-in for PhotoPicker's AndroidLifecycleUtils: whether a fragment's host can still load images.
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
