package cn.calvarex.party.eightparty.view.dialog.confirm;

import android.content.DialogInterface;

/**
 * Answers of a confirm dialog. onDismiss follows every way out, after the button's own call.
 */
public interface ConfirmInterface {

    void onOkButton();

    void onCancelButton();

    void onDismiss(DialogInterface dialog);
}
