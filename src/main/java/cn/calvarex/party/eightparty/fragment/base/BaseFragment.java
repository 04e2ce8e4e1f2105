/*
 * Base for fragments that load data off the calling thread and handle the server reply on the
 * thread that created the fragment. A subclass overrides getDataFunction to fetch a map of JSON
 * objects and httpHandlerResultData to consume its "result" entry. LoadDataThread calls the first,
 * then posts the map and a message back to httpHandler. httpHandler logs the user out on a session
 * status, shows a toast when "result" is missing, and otherwise hands the object on. Every failure
 * path closes the shared progress dialog, and the fragment also owns an immersive status bar that
 * it tears down in onDestroy.
 */
package cn.calvarex.party.eightparty.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.utils.logs.Logger;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    protected static Logger logger = Logger.getLogger();

    /**
     * Set only in onActivityCreated, so it is null before then, and the toast below depends on it.
     */
    private Activity mContext;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    private Map<String, JSONObject> result;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so every
     * reply is handled on that thread.
     */
    protected Handler httpHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            logger.i("", result);
            if (result == null) {
                logger.e(new NullPointerException("result"));
                DialogShow.closeDialog();
                return false;
            }
            String status;
            try {
                // The status comes from whichever entry the map's iterator yields first; an empty
                // map makes next() throw, which lands in the catch block.
                status = result.values().iterator().next().optString("status");
                if ("sessionTimeOut".equals(status) || "notSelectRole".equals(status) || "roleNotExist".equals(status)) {
                    //进入登录页面
                    App.localLogout(getActivity());
                    DialogShow.closeDialog();
                    return false;
                }
                //正常情况
                JSONObject jObject = result.get("result");
                if (jObject == null) {
                    Toast.makeText(mContext, "网络连接异常", Toast.LENGTH_SHORT).show();
                    DialogShow.closeDialog();
                    return false;
                }
                httpHandlerResultData(msg, jObject);

            } catch (Exception e) {
                logger.e(e);
                DialogShow.closeDialog();
            }
            // Returning false also lets Handler.handleMessage run, which does nothing in a plain
            // Handler.
            return false;
        }
    });


    /**
     * The only point where a successful "result" object reaches the subclass; this default just
     * closes the dialog.
     */
    protected void httpHandlerResultData(Message msg, JSONObject jObject) {
        DialogShow.closeDialog();
    }

    /**
     * Runs on whatever thread executes LoadDataThread. The default null sends the handler down its
     * NullPointerException path, which logs and closes the dialog.
     */
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return null;
    }

    public final class LoadDataThread implements Runnable {
        private int what, arg1, arg2;
        private Object obj;

        /**
         * Fields a constructor does not set stay 0 or null and are passed through unchanged to
         * getDataFunction and the message.
         */
        public LoadDataThread() {

        }
        public LoadDataThread(int what) {
            this.what = what;
        }
        public LoadDataThread(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        public LoadDataThread(int what, int arg1, int arg2, Object obj) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }

        @Override
        public void run() {
            // The handler reads the field, not the message: the field takes this load's reply on the
            // main thread just before its message is handled, so parallel loads keep their own.
            final Map<String, JSONObject> data = getDataFunction(what, arg1, arg2, obj);
            final Message msg = httpHandler.obtainMessage(what, arg1, arg2, obj);
            // dispatchMessage is called inside the posted runnable, not sendMessage, so the
            // assignment to result and the handling happen back to back.
            httpHandler.post(new Runnable() {
                @Override
                public void run() {
                    result = data;
                    httpHandler.dispatchMessage(msg);
                }
            });
        }
    }

    private ImmersionBar mImmersionBar;

    public void initImmersionBar(final View view) {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarView(view);
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initImmersionBar was never called.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
