/*
 * Runs an exam screen with one ViewPager page per question and keeps the user's choice for each
 * question in a map keyed by question id. initializeDatas builds the question list and the map
 * from the intent extras, and it must run before initializeViews, which builds each page from that
 * map. Any change to a choice marks its answer as unsent. Moving to the next page uploads the
 * current unsent answer. Handing in first checks that every question is answered, then uploads the
 * unsent answers one at a time through the HANDLE_EXAM chain, and finally opens
 * AnswerSheetActivity, whose result picks the page to jump to. When examFinish is set, the choices
 * are read-only and the correct answers are shown.
 */
package cn.calvarex.party.eightparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ViewPagerAdapter;
import cn.calvarex.party.eightparty.bean.ExamChoose;
import cn.calvarex.party.eightparty.bean.ExamQuestion;
import cn.calvarex.party.eightparty.bean.ExamQuestionAnswered;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.display.DisplayUtil;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.pop.PopMenu;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AnswerActivity extends BaseActivity {

    private static final String TAG = "Answer";

    /**
     * The "what" codes for LoadDataThread, each load carrying the answer it sends. A HANDLE_EXAM
     * result moves on to the next unsent answer; an ANSWER_QUESTION result only marks its
     * question as sent, and only while its answer is still the one that was sent.
     */
    private static final int ANSWER_QUESTION = 1;
    private static final int HANDLE_EXAM = 2;

    /**
     * Points at the most recently created instance; onCreate sets it.
     */
    public static Activity answerActivity;

    @BindView(R.id.title) public TextView titleText;
    @BindView(R.id.topbar_left_text) public TextView topLeftText;
    @BindView(R.id.topbar_right_text) public TextView topRightText;

    @BindView(R.id.answer_view_pager) public ViewPager viewPager;
    @BindView(R.id.answer_remain_time) public TextView remainTimeText;

    /**
     * The list order defines page order, so a page index is also an index into this list.
     */
    private List<ExamQuestion> examQuestionList;
    /**
     * Keyed by question nId. After initializeDatas, every question in examQuestionList has an
     * entry, and later code calls get(...) without a null check.
     */
    private Map<Integer, ExamQuestionAnswered> examQuestionAnsweredMap;

    /**
     * True in review mode: choices cannot be clicked, the answer layout is visible, and the top
     * bar reads "答题卡" instead of "去交卷".
     */
    private boolean examFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_answer_new);
        ButterKnife.bind(this);
        answerActivity = this;

        titleText.setVisibility(View.VISIBLE);
        topRightText.setVisibility(View.VISIBLE);
        topLeftText.setVisibility(View.VISIBLE);

        viewPager.setOnPageChangeListener(onPageChangeListener);
        initializeDatas();
        initializeViews();
    }

    private void initializeDatas() {
        examFinish = getIntent().getBooleanExtra("examFinish", false);
        if (examFinish) {
            titleText.setText("查看试题");
            topRightText.setText("答题卡");
        } else {
            titleText.setText("考试");
            topRightText.setText("去交卷");
        }

        examQuestionAnsweredMap = new HashMap<>();
        // The list must be present in the intent; every later step iterates or indexes it.
        examQuestionList = (List<ExamQuestion>) getIntent().getSerializableExtra("examQuestionList");
        // 存在已提交的答案,则直接回显
        List<ExamQuestionAnswered> examQuestionAnsweredList = (List<ExamQuestionAnswered>) getIntent().getSerializableExtra("examQuestionAnsweredList");
        if (null != examQuestionAnsweredList) {
            for (ExamQuestionAnswered answered : examQuestionAnsweredList) {
                // Answers that arrive with the intent were already submitted, so they are marked
                // sent and getFirstSubmit and nextViewPager skip them.
                answered.setSubmit(true);
                examQuestionAnsweredMap.put(answered.getnTitleId(), answered);
            }
        }

        Log.d(TAG, "----examQuestionAnsweredMap---" + GsonUtils.toJson(examQuestionAnsweredMap));
        for (ExamQuestion examQuestion : examQuestionList) {
            Log.d(TAG, "---examQuestion---" + GsonUtils.toJson(examQuestion));
            // Gives every unanswered question an empty entry so lookups by id never return null.
            if (examQuestionAnsweredMap.get(examQuestion.getnId()) == null)
                examQuestionAnsweredMap.put(examQuestion.getnId(), new ExamQuestionAnswered(examQuestion.getnId()));
        }
        Log.d(TAG, "----examQuestionAnsweredMap---" + GsonUtils.toJson(examQuestionAnsweredMap));

        // Sets the counter for page 0 here; onPageSelected updates it after the page changes.
        remainTimeText.setText("1/" + examQuestionList.size());
    }

    /**
     * item is a menu label such as a type followed by "题", and each question's vcType is matched
     * as a substring of it. Returns the index of the first unanswered question of that type,
     * otherwise the first question of that type, otherwise -1. Example: types [单选, 单选, 多选] with
     * question 0 answered: "单选题" gives 1, and "多选题" with question 2 answered gives 2.
     */
    public int getFirstNoAnswerItem(String item) {
        int fistItem = -1;
        for (int i = 0; i < examQuestionList.size(); i++) {
            ExamQuestion examQuestion = examQuestionList.get(i);
            if (item.contains(examQuestion.getVcType())) {
                if (-1 == fistItem) {
                    fistItem = i;
                }
                if (!examQuestionAnsweredMap.get(examQuestion.getnId()).isAnswered())
                    return i;
            }
        }
        return fistItem;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_text:
                finish();
                break;
            case R.id.topbar_right_text:
                // Collects the 1-based numbers of unanswered questions. For example, if questions
                // 2 and 5 are open, the string is "2,5," and then "2,5" after the trailing comma
                // is removed; a toast names them and hand-in stops.
                StringBuilder stringBuilder = new StringBuilder();
                Log.d(TAG, "----exmaQuestionList---" + GsonUtils.toJson(examQuestionList));
                Log.d(TAG, "---examQuestionAnsweredMap---" + GsonUtils.toJson(examQuestionAnsweredMap));
                for (int i = 0; i < examQuestionAnsweredMap.size(); i++) {
                    ExamQuestion examQuestion = examQuestionList.get(i);
                    if (!examQuestionAnsweredMap.get(examQuestion.getnId()).isAnswered()) {
                        stringBuilder.append(i + 1 + ",");
                    }
                }

                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (null != stringBuilder.toString() && !stringBuilder.toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "第" + stringBuilder.toString() + "题未答", Toast.LENGTH_LONG).show();
                    return;
                }
                // The progress dialog stays open through the upload chain; handleExamPage closes
                // it once nothing is left to send.
                DialogShow.showRoundProcessDialog(this);
                handleExamPage();
                break;
            case R.id.answer_last_page:
                lastViewPager();
                break;
            case R.id.answer_next_page:
                nextViewPager();
                break;
        }
    }

    /**
     * Each call sends the first unsent answer with HANDLE_EXAM, and httpHandlerResultData calls
     * back here after the reply, so the loop continues until getFirstSubmit returns -1. If an
     * answer changes while its upload is in flight, it stays unsent and is sent again in a later
     * round.
     */
    private void handleExamPage() {
        int firstItem = getFirstSubmit();
        if (-1 == firstItem) {
            DialogShow.closeDialog();
            Intent intent = new Intent(this, AnswerSheetActivity.class);
            intent.putExtra("examFinish", examFinish);
            intent.putExtra("examQuestionList", (Serializable) examQuestionList);
            intent.putExtra("examQuestionAnsweredMap", (Serializable) examQuestionAnsweredMap);
            // Request code 0 is the one onActivityResult checks.
            startActivityForResult(intent, 0);
        } else {
            new Thread(new LoadDataThread(HANDLE_EXAM, firstItem, 0, examQuestionAnsweredMap.get(examQuestionList.get(firstItem).getnId()).getVcAnswer())).start();
        }
    }

    public void lastViewPager() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            Toast.makeText(this, "第一题", Toast.LENGTH_SHORT).show();
            return;
        }
        viewPager.setCurrentItem(currentItem - 1);
    }

    /**
     * On the last page this only shows a toast, so the last page's answer is uploaded by the
     * hand-in chain. Otherwise the upload runs on its own thread, and the page moves on without
     * waiting for it.
     */
    public void nextViewPager() {
        int currentItem = viewPager.getCurrentItem();
        if (examQuestionList.size() == currentItem + 1) {
            Toast.makeText(this, "最后一题", Toast.LENGTH_SHORT).show();
            return;
        }

        ExamQuestion examQuestion = examQuestionList.get(currentItem);
        ExamQuestionAnswered examQuestionAnswered = examQuestionAnsweredMap.get(examQuestion.getnId());
        if (!examQuestionAnswered.isSubmit()) {
            new Thread(new LoadDataThread(ANSWER_QUESTION, currentItem, 0, examQuestionAnswered.getVcAnswer())).start();
        }
        viewPager.setCurrentItem(currentItem + 1);
    }

    /**
     * popItemList holds the labels in the same order given to the menu, so a clicked menu position
     * indexes this list.
     */
    private PopMenu popMenu;
    private List<String> popItemList = new ArrayList<>();

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            titleText.setText(examQuestionList.get(position).getVcType() + "题");
            remainTimeText.setText((position + 1) + "/" + examQuestionList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initializeViews() {
        popMenu = new PopMenu(this);
        // The set removes repeated type labels, so the menu order follows the set's iteration
        // order rather than question order.
        Set<String> popItemSet = new HashSet<>();
        for (ExamQuestion examQuestion : examQuestionList) {
            popItemSet.add(examQuestion.getVcType() + "题");
        }
        popItemList.addAll(popItemSet);

        popMenu.addItems(popItemList);
        popMenu.setOnDismissListener(onDismissListener);
        popMenu.setOnItemClickListener(popmenuItemClickListener);

        // One page per question in list order keeps page index equal to list index.
        List<View> viewList = new ArrayList<>();
        for (ExamQuestion examQuestion : examQuestionList) {
            View inflateView = getInflateView(examQuestion);
            viewList.add(inflateView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
    }

    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Puts the down-arrow icon back on the title when the menu closes.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    };

    private AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            popMenu.dismiss();
            titleText.setText(popItemList.get(position));
            // Jumps to the first unanswered question of the chosen type, as found by
            // getFirstNoAnswerItem.
            viewPager.setCurrentItem(getFirstNoAnswerItem(popItemList.get(position)));
        }
    };

    /**
     * Single-choice questions get radio buttons separated by divider views, and multiple-choice
     * questions get check boxes. Each button is tagged with the first character of its choice
     * text, and that character is what the answer stores. For any other type, neither group's
     * visibility is changed here.
     */
    public View getInflateView(final ExamQuestion examQuestion) {
        View inflate = getLayoutInflater().inflate(R.layout.answer_item, null);

        TextView answerItemQuestion = (TextView) inflate.findViewById(R.id.answer_item_question);
        TextView answerItemTrueAnswer = (TextView) inflate.findViewById(R.id.answer_item_true_answer);
        RadioGroup answerItemRadioGroup = (RadioGroup) inflate.findViewById(R.id.answer_item_radio_group);
        LinearLayout answerItemCheckGroup = (LinearLayout) inflate.findViewById(R.id.answer_item_check_group);
        LinearLayout answerLayout = (LinearLayout) inflate.findViewById(R.id.answer_item_answer_layout);

        final ExamQuestionAnswered examQuestionAnswered = examQuestionAnsweredMap.get(examQuestion.getnId());

        if (examQuestion.getVcType().contains("单选")) {

            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            for (ExamChoose examChoose : examQuestion.getChoices()) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setButtonDrawable(R.drawable.radio_select_img);
                radioButton.setPadding(20, DisplayUtil.dp2px(this, 10), 0, DisplayUtil.dp2px(this, 10));
                radioButton.setText(examChoose.getVcAnswer());
                radioButton.setTextSize(16);
                radioButton.setTag(examChoose.getVcAnswer().charAt(0));

                radioButton.setClickable(!examFinish);
                answerItemRadioGroup.addView(radioButton);

                View divideView = new View(this);
                divideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 1)));
                divideView.setBackgroundColor(Color.parseColor("#E4E0E0"));
                answerItemRadioGroup.addView(divideView);

                // RadioGroup assigns an id to a child that has none when it is added, so
                // check(...) works only after addView. It also runs before the listener is
                // attached, so restoring a saved choice does not mark the answer unsent.
                if (examQuestionAnswered.isChoosed(examChoose.getVcAnswer().charAt(0)))
                    answerItemRadioGroup.check(radioButton.getId());
            }
            answerItemRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    String answerTag = radioGroup.findViewById(checkedId).getTag().toString();
                    // Any change clears the sent flag, so the next page move or hand-in uploads
                    // the new answer.
                    examQuestionAnswered.setSubmit(false);
                    examQuestionAnswered.setVcAnswer(answerTag);
                }
            });
            answerItemRadioGroup.setVisibility(View.VISIBLE);
            answerItemCheckGroup.setVisibility(View.GONE);
        } else if (examQuestion.getVcType().contains("多选")) {

            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            for (ExamChoose examChoose : examQuestion.getChoices()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setButtonDrawable(R.drawable.radio_select_img);
                checkBox.setPadding(20, 20, 0, 20);
                checkBox.setTextSize(16);
                checkBox.setText(examChoose.getVcAnswer());
                checkBox.setTextColor(Color.parseColor("#505050"));
                checkBox.setTag(examChoose.getVcAnswer().charAt(0));

                checkBox.setClickable(!examFinish);

                // The saved state is restored before the listener is attached, so restoring does
                // not clear the sent flag.
                if (examQuestionAnswered.isChoosed(examChoose.getVcAnswer().charAt(0))) checkBox.setChecked(true);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        String answerTag = compoundButton.getTag().toString();
                        examQuestionAnswered.setSubmit(false);
                        if (isChecked) {
                            // Adds or removes this choice's letter in the stored multi-choice
                            // answer.
                            examQuestionAnswered.addVcAnswer(answerTag);
                        } else {
                            examQuestionAnswered.delVcAnswer(answerTag);
                        }
                    }
                });
                answerItemCheckGroup.addView(checkBox);
            }
            answerItemRadioGroup.setVisibility(View.GONE);
            answerItemCheckGroup.setVisibility(View.VISIBLE);
        }

        if (examFinish) {
            answerLayout.setVisibility(View.VISIBLE);
        }

        // The correct answer is shown without its last character, and only when it is non-empty.
        if (null != examQuestion.getVcAnswer() && !examQuestion.getVcAnswer().isEmpty())
            answerItemTrueAnswer.setText(examQuestion.getVcAnswer().substring(0, examQuestion.getVcAnswer().length() - 1));
        answerItemQuestion.setText(examQuestion.getnCodeId() + ". " + examQuestion.getVcTitle());
        return inflate;
    }

    /**
     * Runs for each LoadDataThread. position indexes examQuestionList, and obj is the answer
     * string that the thread was given; both are sent with the question's topic id, id and score.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int position, int arg2, Object obj) {
        ExamQuestion examQuestion = examQuestionList.get(position);
        return HttpDataService.updateAnswer(String.valueOf(examQuestion.getnTopicsId()), String.valueOf(examQuestion.getnId()),
                String.valueOf(examQuestion.getnScore()), (String) obj);
    }

    /**
     * Returns the index of the first question whose answer has not been marked sent, or -1 when
     * all have been sent.
     */
    private int getFirstSubmit() {
        for (int i = 0; i < examQuestionList.size(); i++) {
            ExamQuestion examQuestion = examQuestionList.get(i);
            if (!examQuestionAnsweredMap.get(examQuestion.getnId()).isSubmit()) return i;
        }
        return -1;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // msg.arg1 is read as the question index and msg.obj as the answer that was sent. The
        // question is marked sent only if the stored answer still equals the sent one, so a change
        // made during the request is kept for another upload.
        final ExamQuestion examQuestion = examQuestionList.get(msg.arg1);
        if (TextUtils.equals((String) msg.obj, examQuestionAnsweredMap.get(examQuestion.getnId()).getVcAnswer()))
            examQuestionAnsweredMap.get(examQuestion.getnId()).setSubmit(true);
        switch (msg.what) {
            case ANSWER_QUESTION:
                break;
            case HANDLE_EXAM:
                handleExamPage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Defaults to 0 when the extra is absent. The loop does not stop at a match, so if ids
            // repeat, the last match is the page shown.
            int nTopicId = data.getIntExtra("nTopicId", 0);
            for (int i = 0; i < examQuestionList.size(); i++) {
                if (examQuestionList.get(i).getnId() == nTopicId) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
