/*
 * Collects one score per option of the discussion topic passed in the intent, then submits them.
 * DiscussionAdapter writes each score into answerMap as it is entered. On submit, a count check
 * runs first, then LoadDataThread starts; getDataFunction sends the map with the topic id and the
 * logged-in phone. httpHandlerResultData closes the progress dialog and reports the outcome.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.DiscussionAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.DiscussionTopic;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.format.FormatUtils;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Scores one appraisal topic ("discussionTopic"): a score per option, sent with submitGread. A
 * topic already scored shows its scores read-only and has no submit button.
 */
public class DiscussionActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate, and read again on submit for its id and for its number of
     * choices.
     */
    private DiscussionTopic discussionTopic;
    /**
     * "answer_" + option nId -> score, filled by DiscussionAdapter.
     */
    private Map<String, String> answerMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        ((TextView) findViewById(R.id.title)).setText("民主评议");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        discussionTopic = (DiscussionTopic) getIntent().getSerializableExtra("discussionTopic");
        ((TextView) findViewById(R.id.discussion_title)).setText(discussionTopic.getVcTitle());
        ((TextView) findViewById(R.id.discussion_time)).setText(FormatUtils.formatDate(discussionTopic.getDtBegin(), "MM-dd HH:mm")
                + " 至 " + FormatUtils.formatDate(discussionTopic.getDtEnd(), "MM-dd HH:mm"));
        ((ListView) findViewById(R.id.discussion_listview)).setAdapter(new DiscussionAdapter(this,
                discussionTopic.choices, discussionTopic.answers, answerMap));

        Button submitButton = (Button) findViewById(R.id.discussion_submit);
        // Saved answers mean the topic was scored before. Hiding the button keeps this read-only
        // view from being submitted again.
        if (discussionTopic.answers != null && discussionTopic.answers.size() > 0) {
            submitButton.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option needs a score.
                if (answerMap.size() < discussionTopic.choices.size()) {
                    Toast.makeText(DiscussionActivity.this, "请为每一项打分", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with 5 choices and only 4 scores in answerMap, the size check stops at
                // the toast. With all 5 scored, the dialog opens and the request runs on a new
                // thread.
                DialogShow.showRoundProcessDialog(DiscussionActivity.this);
                new Thread(new LoadDataThread()).start();
            }
        });
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // answerMap is a LinkedHashMap, so its entries iterate in the order the adapter first put
        // each key. An option that is scored again keeps its first position.
        return HttpDataService.submitGread(String.valueOf(discussionTopic.nId), App.loginInfo.phone, answerMap);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        // Counts as success only when the result field equals 1. A missing field defaults to 0 and
        // counts as failure, so the screen stays open for another try.
        if (1 == jsonObject.optInt(HttpConstants.ReturnResult.NRES, 0)) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}
