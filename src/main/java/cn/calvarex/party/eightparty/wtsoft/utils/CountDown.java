package cn.calvarex.party.eightparty.wtsoft.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60 s wait before an SMS code can be asked for again, shown on the "get code" text: it counts
 * the seconds and takes no clicks, then gets its own text back.
 */
public class CountDown extends CountDownTimer {

    private static final long SECONDS = 60;

    private TextView textView;
    private CharSequence text;

    private CountDown(TextView textView) {
        super(SECONDS * 1000, 1000);
        this.textView = textView;
        this.text = textView.getText();
    }

    public static CountDown with(TextView textView) {
        return new CountDown(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
