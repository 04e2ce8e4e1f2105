/*
 * Base activity that fixes the screen to portrait, fetches data off the main thread, routes each
 * reply through one handler, and shows confirm and update dialogs. A subclass overrides
 * getDataFunction to build a map of JSON replies for a request code, runs a LoadDataThread, and
 * overrides httpHandlerResultData to use the "result" entry on the main thread. The runnable posts
 * a task that stores the map in the shared result field and then dispatches the message at once,
 * so the handler reads the map from that same load. Session and role failure statuses show a
 * toast, log out and close the progress dialog, and the subclass is not called. Touches that no
 * view consumes hide the soft keyboard.
 */
package cn.calvarex.party.eightparty.activity.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.utils.PreferencesUtil;
import cn.calvarex.party.eightparty.utils.logs.Logger;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmDialog;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    protected Logger logger = Logger.getLogger();
    /**
     * Set on the main thread to a load's own map just before httpHandler handles that load's
     * message, so loads that run at the same time don't see each other's replies.
     */
    private Map<String, JSONObject> result;
    /**
     * Built once when the class loads, from the application context, and shared by every activity
     * that extends this one.
     */
    protected final static PreferencesUtil preferencesUtil = new PreferencesUtil(App.context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to every subclass that calls super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity, which is the main thread. The callback returns false, so the plain
     * Handler's own handleMessage also runs, and it does nothing.
     */
    protected Handler httpHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            logger.i("", result);
            if (result != null) {
                try {
                    // The status is read from the first value in the map's iteration order. An
                    // empty map throws here; the catch below logs it and closes the progress
                    // dialog.
                    JSONObject status = result.values().iterator().next();
                    String temp = status.optString("status");
                    // Example: a map whose first value is {"status":"sessionTimeOut"} shows the
                    // timeout toast, logs out and closes the dialog, and httpHandlerResultData is
                    // never reached.
                    if (temp.equals("sessionTimeOut") || temp.equals("notSelectRole")
                            || temp.equals("roleNotExist")) {
                        switch (temp) {
                            case "sessionTimeOut":
                                Toast.makeText(BaseActivity.this, "登录超时", Toast.LENGTH_SHORT).show();
                                break;
                            case "notSelectRole":
                                Toast.makeText(BaseActivity.this, "请选择角色", Toast.LENGTH_SHORT).show();
                                break;
                            case "roleNotExist":
                                Toast.makeText(BaseActivity.this, "角色异常", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        App.localLogout(BaseActivity.this);
                        DialogShow.closeDialog();
                    } else {
                        // Only the "result" entry is handed on. A map with a normal status but no
                        // "result" key, such as one holding only "other", gets the network error
                        // toast instead.
                        JSONObject data = result.get("result");
                        if (data != null) {
                            httpHandlerResultData(msg, data);
                        } else {
                            Toast.makeText(BaseActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            DialogShow.closeDialog();
                        }
                    }
                } catch (Exception e) {
                    logger.e(e);
                    DialogShow.closeDialog();
                }
            } else {
                // Reached when getDataFunction returned null, which is what the default
                // implementation does.
                logger.e(new NullPointerException("result"));
                DialogShow.closeDialog();
            }
            return false;
        }
    });

    /**
     * Runs on whichever thread runs the LoadDataThread, with the same four values that later ride
     * on the message. Subclasses return a map keyed by name; the base version returns null, which
     * the handler logs as an error.
     */
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return null;
    }

    /**
     * Called on the main thread only for replies that passed the status checks. The default just
     * closes the progress dialog; an override that skips super leaves the dialog open unless it
     * closes it itself.
     */
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
    }

    /**
     * Replaced by each call to confirmAction or confirmActionPW. The listeners read this field
     * when they fire, so they dismiss whichever dialog was created last.
     */
    protected AlertDialog confirmDialog;

    /**
     * Shows a rounded dialog with the finish_dialog layout. An empty message keeps the layout's
     * own text, and an empty button name hides that button. The dismiss listener fires on every
     * way of closing the dialog, so onDismiss follows onOkButton or onCancelButton.
     */
    protected final void confirmAction(String message, String okButtonName, String cancelButtonName,
                                       final ConfirmInterface confirmInterface) {

        confirmDialog = new AlertDialog.Builder(this, R.style.dialog_round).create();
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on the back key's down event and returns false, so the dialog's own
                // back handling still runs; with cancelable set, that also closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        confirmDialog.dismiss();
                    }
                }
                return false;
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmInterface != null) {
                    confirmInterface.onDismiss(dialog);
                }
            }
        });
        confirmDialog.setCancelable(true);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, and that would replace a view set earlier. The findViewById calls below
        // depend on the custom layout being in place.
        confirmDialog.show();
        confirmDialog.setContentView(R.layout.finish_dialog);

        final TextView messageTextview = (TextView) confirmDialog
                .findViewById(R.id.confirm_message);
        TextView cancelTextview = (TextView) confirmDialog
                .findViewById(R.id.cancel_bady);
        TextView confirmTextview = (TextView) confirmDialog
                .findViewById(R.id.ok_bady);

        if (!TextUtils.isEmpty(message)) {
            messageTextview.setText(message);
        }
        // Example: okButtonName "" with cancelButtonName "取消" leaves only the cancel button
        // visible.
        if (!TextUtils.isEmpty(okButtonName)) {
            confirmTextview.setText(okButtonName);
        } else {
            confirmTextview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelButtonName)) {
            cancelTextview.setText(cancelButtonName);
        } else {
            cancelTextview.setVisibility(View.GONE);
        }

        cancelTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onCancelButton();
                }
                confirmDialog.dismiss();
            }
        });
        confirmTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定事件
                if (confirmInterface != null) {
                    // The callback runs before dismiss, so onOkButton is delivered ahead of
                    // onDismiss.
                    confirmInterface.onOkButton();
                }
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Follows the same steps as confirmAction, with the same layout and view ids, and stores its
     * dialog in the same confirmDialog field.
     */
    protected final void confirmActionPW(String message,
                                         String okButtonName, String cancelButtonName,
                                         final ConfirmInterface confirmInterface) {

        confirmDialog = new AlertDialog.Builder(this, R.style.dialog_round)
                .create();
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        confirmDialog.dismiss();
                    }
                }
                return false;
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmInterface != null) {
                    confirmInterface.onDismiss(dialog);
                }
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.show();
        confirmDialog.setContentView(R.layout.finish_dialog);

        final TextView messageTextview = (TextView) confirmDialog
                .findViewById(R.id.confirm_message);
        TextView cancelTextview = (TextView) confirmDialog.findViewById(R.id.cancel_bady);
        TextView confirmTextview = (TextView) confirmDialog.findViewById(R.id.ok_bady);

        if (!TextUtils.isEmpty(message)) {
            messageTextview.setText(message);
        }
        if (!TextUtils.isEmpty(okButtonName)) {
            confirmTextview.setText(okButtonName);
        } else {
            confirmTextview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelButtonName)) {
            cancelTextview.setText(cancelButtonName);
        } else {
            cancelTextview.setVisibility(View.GONE);
        }

        cancelTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onCancelButton();
                }
                confirmDialog.dismiss();
            }
        });
        confirmTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定事件
                if (confirmInterface != null) {
                    confirmInterface.onOkButton();
                }
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Always sets 17 scaled pixels, so the text follows the user's font-size setting.
     */
    protected void setTextSize(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                17);
    }

    // 退出app主方法,供外部调用
    protected final void quitApplication() {
        // Uses the static ConfirmDialog helper, not this class's confirmAction, so confirmDialog
        // is left untouched. Only the OK button acts.
        ConfirmDialog.confirmAction(BaseActivity.this, "确定退出么?", "退出",
                "取消", new ConfirmInterface() {
                    @Override
                    public void onOkButton() {
                        // On API levels above ECLAIR_MR1 (7), it sends the user to the home screen
                        // and then ends the process with System.exit. On level 7 and below, it
                        // asks ActivityManager to restart the package.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            System.exit(0);
                        } else {// android2.1
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            am.restartPackage(getPackageName());
                        }
                    }

                    @Override
                    public void onCancelButton() {

                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Kept apart from confirmDialog so an update prompt and a confirm prompt do not overwrite each
     * other's reference.
     */
    private AlertDialog updateConfirmDialog;

    protected final void updateConfirmAction(String message, String okButtonName,
                                             String cancelButtonName,
                                             final ConfirmInterface confirmInterface) {
        // Each ';'-separated part becomes its own line. Example: "Fix A;Fix B" is shown as "Fix
        // A\nFix B\n". Split drops trailing empty parts, so "A;B;" also gives two lines.
        final String[] msgs = message.split(";");
        updateConfirmDialog = new AlertDialog.Builder(this, R.style.Dialog_round)
                .create();
        updateConfirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        updateConfirmDialog.dismiss();
                    }
                }
                return false;
            }
        });
        updateConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmInterface != null) {
                    confirmInterface.onDismiss(dialog);
                }
            }
        });
        updateConfirmDialog.setCancelable(true);
        updateConfirmDialog.show();
        // The new_update_dialog layout has to provide the same three view ids as finish_dialog.
        updateConfirmDialog.setContentView(R.layout.new_update_dialog);

        final TextView messageTextview = (TextView) updateConfirmDialog
                .findViewById(R.id.confirm_message);
        TextView cancelTextview = (TextView) updateConfirmDialog
                .findViewById(R.id.cancel_bady);
        TextView confirmTextview = (TextView) updateConfirmDialog
                .findViewById(R.id.ok_bady);

        if (!TextUtils.isEmpty(message)) {
            String temp = "";
            for (String msg : msgs) {

                // Every part, including the last, gets a trailing newline.
                temp += msg + "\n";
            }
            messageTextview.setText(temp);
        }
        if (!TextUtils.isEmpty(okButtonName)) {
            confirmTextview.setText(okButtonName);
        } else {
            confirmTextview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelButtonName)) {
            cancelTextview.setText(cancelButtonName);
        } else {
            cancelTextview.setVisibility(View.GONE);
        }

        cancelTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInterface != null) {
                    confirmInterface.onCancelButton();
                }
                updateConfirmDialog.dismiss();
            }
        });
        confirmTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定事件
                if (confirmInterface != null) {
                    confirmInterface.onOkButton();
                }

                // Dismissal comes after onOkButton here too, so the dismiss callback follows the
                // button callback.
                updateConfirmDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, such as taps on empty
        // space. While a view has focus, the event is not passed to super; it returns whether the
        // keyboard was actually hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return im.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return super.onTouchEvent(event);
    }

    /**
     * A Runnable, not a Thread, so the caller chooses where it runs. It is an inner class, so each
     * instance holds a reference to its activity until it finishes. The four fields go both to
     * getDataFunction and onto the message, letting httpHandlerResultData tell loads apart.
     */
    public final class LoadDataThread implements Runnable {

        private int what;
        private int arg1;
        private int arg2;
        private Object obj;

        /**
         * Leaves what, arg1 and arg2 at 0 and obj at null.
         */
        public LoadDataThread() {
        }

        public LoadDataThread(int what) {
            this.what = what;
        }

        public LoadDataThread(int what, Object object) {
            this.what = what;
            this.obj = object;
        }

        public LoadDataThread(int what, int arg1, int arg2, Object object){
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = object;
        }

        @Override
        public void run() {
            // The blocking fetch happens here, on the thread running this Runnable, before any
            // main-thread work.
            final Map<String, JSONObject> data = getDataFunction(what, arg1, arg2, obj);
            // The message carries the same what, arg1, arg2 and obj that were passed to
            // getDataFunction.
            final Message msg = httpHandler.obtainMessage(what, arg1, arg2, obj);
            try {
                // Setting result and dispatching happen inside one posted task, so no other load's
                // task can overwrite result in between. dispatchMessage calls the callback
                // directly instead of queuing the message again.
                httpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result = data;
                        httpHandler.dispatchMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
