/*
 * Shows one exam topic and starts or resumes answering it. The topic comes from the intent and is
 * refreshed by a GET_DETAIL request on every onResume. The begin button chains two requests:
 * BEGIN_ANSWER loads the questions, then GET_ANSWERD loads the answers already saved, and only
 * then does AnswerActivity open with both lists and a finished flag. getDataFunction picks each
 * request by the code given to LoadDataThread, and httpHandlerResultData handles it under the
 * matching msg.what.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.bean.ExamQuestion;
import cn.calvarex.party.eightparty.bean.ExamQuestionAnswered;
import cn.calvarex.party.eightparty.bean.ExamTopic;
import cn.calvarex.party.eightparty.service.HttpConstants.ExamTopicType;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One exam or survey topic: its state and the button that begins, continues or reviews it. The
 * questions and the answers saved so far go to AnswerActivity.
 */
public class ExamActivity extends BaseActivity {

    /**
     * Request codes shared by getDataFunction and httpHandlerResultData. In getDataFunction, any
     * code other than these falls to the topic-detail request.
     */
    private static final int GET_DETAIL = 0;
    private static final int BEGIN_ANSWER = 1;
    private static final int GET_ANSWERD = 2;

    /**
     * isBegin 3: the topic has ended.
     */
    private static final int OVER = 3;

    private TextView examTitleText;
    private TextView endTimeText;
    private TextView countText;
    private TextView scoreText;
    private TextView statusText;
    private Button beginButton;

    /**
     * Replaced whole by each GET_DETAIL response, so later reads of isBegin and nId use the
     * server's latest copy.
     */
    private ExamTopic examTopic;
    /**
     * Kept apart from examTopic so that a detail response with no end time does not blank the
     * value on screen.
     */
    private String dtEnd;
    /**
     * Filled by the BEGIN_ANSWER response and read by the GET_ANSWERD step that follows it.
     */
    private List<ExamQuestion> examQuestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ((TextView) findViewById(R.id.title)).setText("答题");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        examTitleText = (TextView) findViewById(R.id.exam_title);
        endTimeText = (TextView) findViewById(R.id.exam_end_time);
        countText = (TextView) findViewById(R.id.exam_count);
        scoreText = (TextView) findViewById(R.id.exam_score);
        statusText = (TextView) findViewById(R.id.exam_topic_status);
        beginButton = (Button) findViewById(R.id.exam_begin);
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShow.showRoundProcessDialog(ExamActivity.this);
                // The dialog opened here stays up through both BEGIN_ANSWER and GET_ANSWERD,
                // unless the question list comes back empty.
                new Thread(new LoadDataThread(BEGIN_ANSWER)).start();
            }
        });

        examTopic = (ExamTopic) getIntent().getSerializableExtra("examTopic");
        // The list sends the end time on its own; "我的答题" does not.
        dtEnd = getIntent().getStringExtra("dtEnd");
        if (dtEnd == null) {
            dtEnd = examTopic.getDtEnd();
        }
        // Draws the intent's copy at once; onResume then fetches the current state and draws it
        // again.
        showTopic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state changes once the exam is handed in, so it is fetched again on return.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(GET_DETAIL)).start();
    }

    private void showTopic() {
        int isBegin = examTopic.getIsBegin();
        examTitleText.setText(examTopic.getVcTitle());
        endTimeText.setText("截止时间：" + dtEnd);
        countText.setText(examTopic.getExamedNumber() + "人作答");
        // The user's own score is shown only when isBegin equals FINISH; every other state shows
        // just the total.
        if (isBegin == ExamTopicType.FINISH) {
            scoreText.setText("总分" + examTopic.getnTotal() + "    本人得分" + examTopic.getnScore());
        } else {
            scoreText.setText("总分" + examTopic.getnTotal());
        }
        // An ended topic can only be reviewed.
        statusText.setText(isBegin == OVER ? "已结束" : ExamTopicType.getExamTopic(isBegin));
        // Math.min caps the state at FINISH, so any isBegin above FINISH gets the same button text
        // as FINISH. Example: isBegin 3 shows the status 已结束 and the button text for min(3,
        // FINISH).
        beginButton.setText(ExamTopicType.getExamButtonText(Math.min(isBegin, ExamTopicType.FINISH)));
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Read on the worker thread. examTopic is set in onCreate, before any request starts.
        String nTopicsId = String.valueOf(examTopic.nId);
        switch (what) {
            case BEGIN_ANSWER:
                return HttpDataService.beginAnswer(nTopicsId);
            case GET_ANSWERD:
                return HttpDataService.getAnswerd(nTopicsId);
            default:
                return HttpDataService.getTopicDetail(nTopicsId);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        Gson gson = new Gson();
        switch (msg.what) {
            case GET_DETAIL:
                DialogShow.closeDialog();
                examTopic = gson.fromJson(jsonObject.toString(), ExamTopic.class);
                if (examTopic.getDtEnd() != null) {
                    // Overwritten only when the response carries an end time; otherwise the value
                    // from the intent stays.
                    dtEnd = examTopic.getDtEnd();
                }
                showTopic();
                break;
            case BEGIN_ANSWER:
                JSONArray questions = jsonObject.optJSONArray("objects");
                examQuestionList = questions == null ? null : gson.fromJson(questions.toString(),
                        new TypeToken<List<ExamQuestion>>() {
                        }.getType());
                // A null or empty question list ends the chain here: the dialog closes and
                // AnswerActivity does not open.
                if (examQuestionList == null || examQuestionList.size() == 0) {
                    DialogShow.closeDialog();
                    Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Second request of the chain; the dialog from the click is still showing.
                new Thread(new LoadDataThread(GET_ANSWERD)).start();
                break;
            case GET_ANSWERD:
                DialogShow.closeDialog();
                JSONArray answers = jsonObject.optJSONArray("objects");
                Intent intent = new Intent(this, AnswerActivity.class);
                // True when isBegin is FINISH or any higher value.
                intent.putExtra("examFinish", examTopic.getIsBegin() >= ExamTopicType.FINISH);
                intent.putExtra("examQuestionList", (Serializable) examQuestionList);
                // If the server returns no saved answers, this extra is left out and
                // AnswerActivity receives only the questions.
                if (answers != null) {
                    List<ExamQuestionAnswered> answeredList = gson.fromJson(answers.toString(),
                            new TypeToken<List<ExamQuestionAnswered>>() {
                            }.getType());
                    intent.putExtra("examQuestionAnsweredList", (Serializable) answeredList);
                }
                startActivity(intent);
                break;
        }
    }
}
