/*
 * Builds a rounded AlertDialog, shows it, swaps in the finish_dialog layout, then fills the
 * message and button texts and wires taps back to ConfirmInterface. A button tap runs its own
 * callback first and then dismisses, so onDismiss comes last. The dialog is not returned, so the
 * caller cannot close it and can only react through the interface.
 */
package cn.calvarex.party.eightparty.view.dialog.confirm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;

/**
 * Confirm dialog for code that is not a BaseActivity, in the same look (finish_dialog): the message
 * and two buttons; an empty button name hides that button.
 */
public class ConfirmDialog {

    public static void confirmAction(Context context, String message, String okButtonName,
                                     String cancelButtonName, final ConfirmInterface confirmInterface) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_round).create();
        // Set before show so that every close, whether from a button or the back key, reaches
        // onDismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (confirmInterface != null) {
                    confirmInterface.onDismiss(d);
                }
            }
        });
        // The back key closes the dialog without either button callback; only onDismiss runs.
        dialog.setCancelable(true);
        dialog.show();
        // AlertDialog sets up its own layout on show, so the content view goes in afterwards.
        dialog.setContentView(R.layout.finish_dialog);

        // These lookups only work after setContentView, since the views live in finish_dialog and
        // not in the AlertDialog's own layout.
        TextView messageText = (TextView) dialog.findViewById(R.id.confirm_message);
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_bady);
        TextView okText = (TextView) dialog.findViewById(R.id.ok_bady);
        // A null or empty message keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        // If both button names are empty, both buttons are hidden and the back key is the only way
        // out.
        if (!TextUtils.isEmpty(okButtonName)) {
            okText.setText(okButtonName);
        } else {
            okText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelButtonName)) {
            cancelText.setText(cancelButtonName);
        } else {
            cancelText.setVisibility(View.GONE);
        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onCancelButton();
                }
                // Dismissing after the callback keeps the order onCancelButton, then onDismiss.
                dialog.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onOkButton();
                }
                // Same order as the cancel button: onOkButton, then onDismiss.
                dialog.dismiss();
            }
        });
    }
}
