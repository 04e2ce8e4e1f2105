/*
 * Receives broadcasts from the JPush library, logs each action with its extras, and routes an
 * opened notification to the screen named in its payload. Every broadcast, whatever its action,
 * ends by posting a Message with what 1010 on the default EventBus. openNotification parses the
 * JSON extra for a message id and a type. It brings the app to the front when the JSON fails to
 * parse, the type is empty, the user is logged out or the type is unknown. Otherwise it starts
 * either the matching detail screen or MainActivity, depending on App.mainStart.
 */
package cn.calvarex.party.eightparty.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.calvarex.party.eightparty.activity.AuditingActivity;
import cn.calvarex.party.eightparty.activity.LeaveAuditingActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.MettingWebActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.utils.logs.Logger;
import cn.calvarex.party.eightparty.wtsoft.utils.PhoneUtil;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private static Logger logger = Logger.getLogger();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs for every broadcast, including those that are only logged.
        logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged in this receiver, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            openNotification(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        // Reached after every branch, including the unhandled one, so subscribers hear about each
        // push broadcast rather than only opened notifications.
        Message msg = Message.obtain();
        msg.what = 1010;
        EventBus.getDefault().post(msg);
    }

    private void openNotification(final Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String nMsgId;
        String type;
        try {
            // The catch takes any Exception, so a null or malformed extra both fall back to
            // bringing the app forward.
            JSONObject json = new JSONObject(extras);
            // optString gives an empty string for a missing key. An absent vcType is caught by the
            // isEmpty check below, while an absent nMsgId is passed on as empty.
            nMsgId = json.optString("nMsgId");
            type = json.optString("vcType");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            PhoneUtil.moveAppToFront(context);
            return;
        }
        if (TextUtils.isEmpty(type)) {
            PhoneUtil.moveAppToFront(context);
            return;
        }
        // A logged-out user gets no deep link; the app is only brought to the front.
        if (!App.getInstance().getLoginStatus()) {//未登录
            PhoneUtil.moveAppToFront(context);
            return;
        }
        // Types are fixed Chinese labels: audit notice, leave notice and meeting notice.
        switch (type) {
            case "审核通知":
                // When App.mainStart is true the detail screen opens directly. Otherwise
                // MainActivity is started with vcType and nMsgId as extras instead.
                if (App.mainStart) {
                    Intent rIntent = new Intent(context, AuditingActivity.class);
                    rIntent.putExtra("nID", nMsgId);
                    // FLAG_ACTIVITY_NEW_TASK is needed because this context is the receiver's, not
                    // an Activity.
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                } else {
                    Intent rIntent = new Intent(context, MainActivity.class);
                    rIntent.putExtra("vcType", type);
                    rIntent.putExtra("nMsgId", nMsgId);
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                }
                break;
            case "请假通知":
                if (App.mainStart) {
                    Intent rIntent = new Intent(context, LeaveAuditingActivity.class);
                    rIntent.putExtra("nID", nMsgId);
                    // The leave screen gets the same id twice, as nID and originId.
                    rIntent.putExtra("originId",nMsgId);
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                } else {
                    Intent rIntent = new Intent(context, MainActivity.class);
                    rIntent.putExtra("vcType", type);
                    rIntent.putExtra("nMsgId", nMsgId);
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                }
                break;
            case "会议通知":
                if (App.mainStart) {
                    Intent rIntent = new Intent(context, MettingWebActivity.class);
                    // The id is appended to MEETING_WEB, so id 42 gives a URL ending in
                    // getMeetingDetail.do?nId=42.
                    rIntent.putExtra("url", HttpConstants.MEETING_WEB + nMsgId);
                    rIntent.putExtra("nID", nMsgId);
                    rIntent.putExtra("originId", nMsgId);
                    rIntent.putExtra("isRush",true);
                    rIntent.putExtra("topTitle","三会一课");
                    rIntent.putExtra("nShared",2);
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                } else {
                    Intent rIntent = new Intent(context, MainActivity.class);
                    rIntent.putExtra("vcType", type);
                    rIntent.putExtra("nMsgId", nMsgId);
                    rIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(rIntent);
                }
                break;
            // An unknown type is handled like a bad payload.
            default:
                PhoneUtil.moveAppToFront(context);
                break;
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Keys known to hold an int or boolean are read with their typed getter; every other key
        // is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and skipped, adding nothing to the output.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each JSON field becomes its own line tagged with the bundle key. For
                    // example, {"vcType":"x"} adds "key:cn.jpush.android.EXTRA, value: [vcType -
                    // x]".
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is logged, and the remaining keys are still printed.
                    logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a value that is not a string, so such entries
                // print as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
