package cn.calvarex.party.eightparty.wtsoft.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog with a message, for long work such as uploads; one at a time.
 */
public class NetLoading {

    private static final NetLoading instance = new NetLoading();

    private ProgressDialog dialog;

    public static NetLoading getInstance() {
        return instance;
    }

    public void show(Context context, String message) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
