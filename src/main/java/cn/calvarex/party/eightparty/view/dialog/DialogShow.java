package cn.calvarex.party.eightparty.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog shown while a request runs. Showing a new one closes the old one;
 * closing when none is shown does nothing.
 */
public class DialogShow {

    private static ProgressDialog dialog;

    public static void showRoundProcessDialog(Context context) {
        closeDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
