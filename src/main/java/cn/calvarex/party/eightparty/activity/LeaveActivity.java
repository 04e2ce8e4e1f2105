/*
 * Collects a leave reason and submits it for the item whose id arrives in the nid intent extra.
 * Pressing the right-hand title text trims the input and rejects empty text with a toast;
 * otherwise it starts the request under a progress dialog. Any reply is shown as a centred toast
 * of its vcResult field. The screen then posts an EventBus Message with what 1009 and closes.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class LeaveActivity extends BaseActivity {

    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    EditText etText;

    /**
     * edit is written on the UI thread just before the request thread starts, and read by
     * getDataFunction on that thread.
     */
    private String nid;
    private String edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        ButterKnife.bind(this);
        nid = getIntent().getStringExtra("nid");
        initTitle();
    }


    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        topbarLeftImg.setVisibility(View.VISIBLE);
        topbarRightText.setVisibility(View.VISIBLE);
        topbarRightText.setText("提交");
        title.setText("请假原因");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int haveNet, int flag, Object obj) {
        // Ignores what, so every request from this screen is the leave submission. Concatenating
        // with an empty string turns a missing nid into the text null.
        return HttpDataService.leave(nid + "", edit);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        DialogShow.closeDialog();
        Toast toast = Toast.makeText(this, json.optString("vcResult"), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Subscribers on the default EventBus receive this pooled Message with what set to 1009,
        // whatever the reply said.
        Message message = Message.obtain();
        message.what = 1009;
        EventBus.getDefault().post(message);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.topbar_right_text:
                // Trimming means input made only of spaces counts as empty and is rejected.
                edit = etText.getText().toString().trim();
                if (!TextUtils.isEmpty(edit)) {
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread()).start();
                } else Toast.makeText(this, "请输入请假原因", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
