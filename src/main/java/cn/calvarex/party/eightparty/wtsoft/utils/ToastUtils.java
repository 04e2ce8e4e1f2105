package cn.calvarex.party.eightparty.wtsoft.utils;

import android.widget.Toast;

import cn.calvarex.party.eightparty.app.App;

/**
 * Short toasts through the application context, for code that has no Context at hand.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
