package cn.calvarex.party.eightparty.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A dialog showing a given view. It closes only through its own views until setDialogCancel() is
 * called.
 */
public class CustomLayoutDialog extends Dialog {

    private View layoutView;

    public CustomLayoutDialog(Context context, int themeResId, View layoutView) {
        super(context, themeResId);
        this.layoutView = layoutView;
        setContentView(layoutView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * Lets the back key and a touch outside close the dialog.
     */
    public void setDialogCancel() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setWindowAnimations(int styleResId) {
        getWindow().setWindowAnimations(styleResId);
    }

    public void setDialogGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setDialogWidthMATCH_PARENT() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
