package cn.calvarex.party.eightparty.utils.time;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a button (the SMS code button): for the given number of seconds the button shows
 * the seconds left and takes no clicks, then gets its own text back and can be clicked again.
 */
public class TimeCountButtonUtil extends CountDownTimer {

    private Activity activity;
    private Button button;
    private CharSequence text;

    /**
     * @param seconds        length of the countdown in seconds
     * @param countDownInterval tick interval in milliseconds
     */
    public TimeCountButtonUtil(Activity activity, long seconds, long countDownInterval, Button button) {
        super(seconds * 1000, countDownInterval);
        this.activity = activity;
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setClickable(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setClickable(true);
    }
}
