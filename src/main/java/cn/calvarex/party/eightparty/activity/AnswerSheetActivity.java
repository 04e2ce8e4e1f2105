/*
 * Shows an exam answer sheet built from the question list passed in the launching Intent.
 * initializeData groups the questions by their type string and counts the answered entries in the
 * answered map; onCreate then inflates one titled grid per type, each backed by an
 * AnswerSheetAdapter that shares that map and the finished flag. Tapping a cell returns the chosen
 * question's id to the caller and closes the screen. While the exam is unfinished, the ensure
 * button submits the topic on a background thread. A reply whose result is 1 opens
 * ExamResultActivity and finishes both this screen and AnswerActivity.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.AnswerSheetAdapter;
import cn.calvarex.party.eightparty.bean.ExamQuestion;
import cn.calvarex.party.eightparty.bean.ExamQuestionAnswered;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.scroll.ScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnswerSheetActivity extends BaseActivity {

    public TextView titleText;
    public ImageButton topLeftImage;
    public TextView topRightText;
    public LinearLayout layout;
    public TextView allText;
    public TextView answeredText;
    LinearLayout answerSheetBg;
    Button ensure;
    ScrollView mScrollView;

    /**
     * Keyed by question type in first-seen order (LinkedHashMap), so the grid sections appear in
     * the order in which their types first occur in the incoming list.
     */
    private Map<String, List<ExamQuestion>> examQuestionMap;
    /**
     * Supplied by the caller; here only its values' isAnswered flags are counted, and the same map
     * is handed to every section's adapter.
     */
    private Map<Integer, ExamQuestionAnswered> examQuestionAnsweredMap;
    private boolean examFinish = false;
    private int allQuestionCount;
    private int answeredCount = 0;
    /**
     * Taken from the first question and sent as the topic id when submitting.
     */
    private int nTopicsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_answer_sheet_new);
        ButterKnife.bind(this);
        // Must run before the grids are built, because initializeView reads examQuestionMap and
        // examQuestionAnsweredMap, which are filled here.
        initializeData();
        titleText.setText("答题卡");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        // Only an unfinished exam shows the submit button; a finished exam gets a white background
        // instead.
        if (!examFinish) {
            ensure.setVisibility(View.VISIBLE);
        } else {
            answerSheetBg.setBackgroundResource(R.color.white);
        }
        // One grid section per distinct type: the types A, B, A yield two sections, A holding 2
        // questions and then B holding 1.
        Iterator iterator = examQuestionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ExamQuestion>> entry = (Map.Entry<String, List<ExamQuestion>>) iterator.next();
            initializeView(entry.getKey());
        }
        mScrollView.smoothScrollTo(0, 0);
        mScrollView.setFocusable(true);
        // allQuestionCount counts every question, and answeredCount counts the entries flagged as
        // answered, so 10 questions with 3 answered entries show 10 and 3.
        allText.setText(String.valueOf(allQuestionCount));
        answeredText.setText(String.valueOf(answeredCount));
    }

    private void initializeData() {
        examFinish = getIntent().getBooleanExtra("examFinish", false);
        examQuestionMap = new LinkedHashMap<String, List<ExamQuestion>>();
        List<ExamQuestion> examQuestionList = (List<ExamQuestion>) getIntent().getSerializableExtra("examQuestionList");
        allQuestionCount = examQuestionList.size();
        // Each question is appended to its type's list, and the list is created the first time
        // that type appears.
        for (int i = 0; i < allQuestionCount; i++) {
            ExamQuestion examQuestion = examQuestionList.get(i);
            String type = examQuestion.getVcType();
            List<ExamQuestion> questionList = examQuestionMap.get(type);
            if (questionList != null) {
                questionList.add(examQuestion);
            } else {
                questionList = new ArrayList<ExamQuestion>();
                questionList.add(examQuestion);
                examQuestionMap.put(type, questionList);
            }
        }
        examQuestionAnsweredMap = (Map<Integer, ExamQuestionAnswered>) getIntent().getSerializableExtra("examQuestionAnsweredMap");
        for (ExamQuestionAnswered examQuestionAnswered : examQuestionAnsweredMap.values()) {
            if (examQuestionAnswered.isAnswered()) {
                answeredCount++;
            }
        }
        // Reads index 0, so the list must hold at least one question; an empty list throws here.
        nTopicsId = examQuestionList.get(0).getnTopicsId();
    }

    private AdapterView.OnItemClickListener itemClickListener(final String type) {
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this type's list, not the whole exam, so the lookup goes
                // through the same type key that the grid was built from.
                ExamQuestion examQuestion = examQuestionMap.get(type).get(position);
                // Reuses the launching Intent as the result data, so the extras the caller sent
                // come back together with nTopicId.
                Intent intent = getIntent();
                intent.putExtra("nTopicId", examQuestion.getnId());
                AnswerSheetActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        };
        return itemClickListener;
    }

    private void initializeView(String type) {
        View view = this.getLayoutInflater().inflate(R.layout.answer_sheet_grid, null);
        TextView answerSheetGridText = (TextView) view.findViewById(R.id.answer_sheet_grid_text);
        ScrollGridView answerSheetGrid = (ScrollGridView) view.findViewById(R.id.answer_sheet_grid);
        answerSheetGridText.setText(type + "题");
        answerSheetGrid.setAdapter(new AnswerSheetAdapter(this, examQuestionMap.get(type), examQuestionAnsweredMap, examFinish));
        answerSheetGrid.setOnItemClickListener(itemClickListener(type));
        layout.addView(view);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                this.finish();
                break;
            case R.id.ensure:
                // The submit runs on a new thread; the request itself comes from getDataFunction
                // below.
                new Thread(new LoadDataThread()).start();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int oper, int operType, Object obj) {
        // Ignores the request codes, because submitting is the only request this screen makes.
        return HttpDataService.submitTopics(String.valueOf(nTopicsId));
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        int res = jsonObject.optInt(HttpConstants.ReturnResult.NRES);
        // Any result other than 1 leaves the sheet open and shows nothing.
        if (1 == res) {
            Intent intent = new Intent(this, ExamResultActivity.class);
            intent.putExtra("nScore", jsonObject.optInt("nScore"));
            intent.putExtra("isPass", jsonObject.optString("isPass"));
            startActivity(intent);
            // Closes the answering screen through its static reference, which must be set when
            // this runs.
            AnswerActivity.answerActivity.finish();
            finish();
        }
    }
}
