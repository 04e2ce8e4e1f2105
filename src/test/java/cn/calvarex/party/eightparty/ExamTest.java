/*
 * Holds the screen helpers that the UI tests share (root, text, tap, open, toast) and tests the
 * exam and survey flow, from the home gate through the list, topic screen, answers and answer
 * sheet to the result. Steps wait on StandIn.until and move between activities by finding the
 * intent a screen started and following it. The exam helper reads what the server stored under
 * users[].exams, so the tests check saved answers, isBegin and scores as well as the screens.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.AnswerActivity;
import cn.calvarex.party.eightparty.activity.AnswerSheetActivity;
import cn.calvarex.party.eightparty.activity.ExamActivity;
import cn.calvarex.party.eightparty.activity.ExamListActivity;
import cn.calvarex.party.eightparty.activity.ExamResultActivity;
import cn.calvarex.party.eightparty.activity.ExamResultListActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpDataService;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * The decor view covers the whole window, so text searches from it also reach the top bar.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the text to show, then taps it (or the row or cell that holds it). */
    static void tap(Activity activity, String text) throws Exception {
        // The text usually arrives with a server reply, so the tap waits for it to appear first.
        StandIn.until(() -> StandIn.withText(root(activity), text) != null);
        View view = StandIn.withText(root(activity), text);
        // Climbs from the text to the nearest ancestor that has a click listener, stopping early
        // at a compound button so that an option label taps its own radio button or check box.
        while (!view.hasOnClickListeners() && !(view instanceof android.widget.CompoundButton)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the activity to start the screen, and starts it. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // A one-element array lets the lambda pass out the intent it found, since lambdas can only
        // capture effectively final locals.
        final Intent[] found = new Intent[1];
        StandIn.until(() -> (found[0] = StandIn.started(from, screen)) != null);
        return StandIn.follow(found[0]);
    }

    interface Action {
        void run() throws Exception;
    }

    /**
     * reset clears earlier toasts, so a null latest toast means the action hasn't shown one yet;
     * the text returned is the last toast by then.
     */
    static String toast(Action action) throws Exception {
        ShadowToast.reset();
        action.run();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Same lookup as AppraisalTest.given but for exams: null when the user has no exam entries or
     * hasn't started nId.
     */
    static JSONObject exam(String phone, String nId) {
        for (Object u : StandIn.SERVER.data().getJSONArray("users")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                JSONObject exams = ((JSONObject) u).getJSONObject("exams");
                return exams == null ? null : exams.getJSONObject(nId);
            }
        }
        return null;
    }

    @Test
    public void memberTakesAnExamFromTheHomeGateAndHandsItIn() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        tap(main, "在线考试");
        Activity list = open(main, ExamListActivity.class);
        assertEquals("在线考试", text(list, R.id.title));
        tap(list, "党章党规知识测试");
        // The exam list shows ended exams too, but no surveys.
        assertNotNull(StandIn.withText(root(list), "党史知识竞赛（已结束）"));
        assertNull(StandIn.withText(root(list), "党员学习需求调查"));

        Activity exam = open(list, ExamActivity.class);
        StandIn.until(() -> "开始答题".equals(text(exam, R.id.exam_begin)));
        exam.findViewById(R.id.exam_begin).performClick();
        Activity answer = open(exam, AnswerActivity.class);
        // answer_remain_time shows the question position, here question 1 of 3.
        assertEquals("1/3", text(answer, R.id.answer_remain_time));
        tap(answer, "A. 全面建成小康社会");
        answer.findViewById(R.id.answer_next_page).performClick();
        while (exam("13800000001", "1").getJSONObject("answers") == null || shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20); // saved on the server, its reply waiting on the main looper
        }
        answer.findViewById(R.id.answer_last_page).performClick();
        StandIn.withText(root(answer), "C. 实现共产主义").performClick(); // changed before the reply is handled
        StandIn.until(() -> true);
        answer.findViewById(R.id.answer_next_page).performClick();
        tap(answer, "A. 三会一课");
        tap(answer, "B. 组织生活会");
        // Handing in with question 3 unanswered is refused with a toast naming it.
        assertEquals("第3题未答", toast(() -> answer.findViewById(R.id.topbar_right_text).performClick()));
        answer.findViewById(R.id.answer_next_page).performClick();
        tap(answer, "A. 一年");
        answer.findViewById(R.id.topbar_right_text).performClick();

        Activity sheet = open(answer, AnswerSheetActivity.class);
        assertEquals("3", text(sheet, R.id.answer_sheet_answered));
        // Answers are stored per question id as letters, each followed by a comma; 11 holds C, the
        // choice changed after the first save, so the later choice outlived the earlier reply.
        assertEquals("{\"11\":\"C,\",\"12\":\"A,B,\",\"13\":\"A,\"}", exam("13800000001", "1").getJSONObject("answers").toJSONString());
        sheet.findViewById(R.id.ensure).performClick();
        Activity result = open(sheet, ExamResultActivity.class);
        assertEquals("70", text(result, R.id.exam_result_score));
        assertEquals("恭喜您，通过考试", text(result, R.id.exam_result_pass));
        assertEquals(2, exam("13800000001", "1").getIntValue("isBegin"));
    }

    @Test
    public void myExamsListScoresAndOpenAHandedInOneForReviewWithRightAndWrongMarked() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        // Builds a handed-in exam through the service without the answer screens; the answers are
        // the same as in the first test, so the expected score is again 70.
        HttpDataService.updateAnswer("1", "11", "40", "C,");
        HttpDataService.updateAnswer("1", "12", "30", "A,B,");
        HttpDataService.updateAnswer("1", "13", "30", "A,");
        HttpDataService.submitTopics("1");
        main.findViewById(R.id.bottom_mine_layout).performClick();
        StandIn.until(() -> !"".equals(text(main, R.id.mine_name)));
        main.findViewById(R.id.mine_answer).performClick();
        Activity mine = open(main, ExamResultListActivity.class);
        assertEquals("我的答题", text(mine, R.id.title));
        assertNotNull(StandIn.withText(root(mine), "本人得分70"));
        assertNotNull(StandIn.withText(root(mine), "已完成"));
        tap(mine, "党章党规知识测试");

        Activity exam = open(mine, ExamActivity.class);
        // For a handed-in exam the begin button offers the result instead.
        StandIn.until(() -> "查看结果".equals(text(exam, R.id.exam_begin)));
        exam.findViewById(R.id.exam_begin).performClick();
        Activity review = open(exam, AnswerActivity.class);
        assertEquals("查看试题", text(review, R.id.title));
        // In review the stored choice stays checked but can't be clicked.
        android.widget.RadioButton right = (android.widget.RadioButton) StandIn.withText(root(review), "C. 实现共产主义");
        assertTrue(right.isChecked());
        assertFalse(right.isClickable());
        assertNotNull(StandIn.withText(root(review), "C"));
        review.findViewById(R.id.answer_next_page).performClick();
        StandIn.until(() -> StandIn.withText(root(review), "A,B,C") != null);
        review.findViewById(R.id.topbar_right_text).performClick();
        Activity sheet = open(review, AnswerSheetActivity.class);
        assertEquals(View.GONE, sheet.findViewById(R.id.ensure).getVisibility());
        View grid = sheet.findViewById(R.id.answer_sheet_layout);
        // Question 2 (answered A,B where A,B,C is right) is red and question 3 is green.
        assertEquals(Color.RED, ((TextView) StandIn.withText(grid, "2")).getCurrentTextColor());
        TextView third = (TextView) StandIn.withText(grid, "3");
        assertEquals(Color.parseColor("#00a73b"), third.getCurrentTextColor());
        GridView cells = (GridView) third.getParent();
        // Clicking cell 3 sets the sheet's result, which is then passed back to the review by hand
        // with receiveResult; the review then shows question 3 of 3.
        cells.performItemClick(third, cells.getPositionForView(third), 0);
        shadowOf(review).receiveResult(sheet.getIntent(), Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        assertEquals("3/3", text(review, R.id.answer_remain_time));
    }

    @Test
    public void resumedExamKeepsSavedAnswersListsEachUnansweredAndScoresOnlyExactAnswers() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        // Opens the exam list directly with the functionType and type extras instead of through
        // the home gate.
        Activity list = StandIn.follow(new Intent(App.context, ExamListActivity.class)
                .putExtra("functionType", "在线考试").putExtra("type", 2));
        tap(list, "党章党规知识测试");
        // The intent is kept so the same topic screen can be started again after the first
        // attempt.
        Intent topic = StandIn.started(list, ExamActivity.class);
        Activity exam = StandIn.follow(topic);
        StandIn.until(() -> "开始答题".equals(text(exam, R.id.exam_begin)));
        exam.findViewById(R.id.exam_begin).performClick();
        Activity first = open(exam, AnswerActivity.class);
        tap(first, "A. 全面建成小康社会");
        first.findViewById(R.id.answer_next_page).performClick();
        // Leaving once the first answer is saved makes the topic resumable, shown as 继续答题 and 未完成
        // on reopening.
        StandIn.until(() -> exam("13800000001", "1") != null);
        first.finish();

        Activity again = StandIn.follow(topic);
        StandIn.until(() -> "继续答题".equals(text(again, R.id.exam_begin)));
        assertEquals("未完成", text(again, R.id.exam_topic_status));
        again.findViewById(R.id.exam_begin).performClick();
        Activity answer = open(again, AnswerActivity.class);
        assertTrue(((CompoundButton) StandIn.withText(root(answer), "A. 全面建成小康社会")).isChecked());
        answer.findViewById(R.id.answer_next_page).performClick();
        // Tapping D twice checks and then unchecks it, so question 2 still counts as unanswered in
        // the toast.
        tap(answer, "D. 年终联欢会");
        tap(answer, "D. 年终联欢会");
        assertEquals("第2,3题未答", toast(() -> answer.findViewById(R.id.topbar_right_text).performClick()));
        tap(answer, "C. 民主评议党员");
        tap(answer, "A. 三会一课");
        tap(answer, "B. 组织生活会");
        answer.findViewById(R.id.answer_next_page).performClick();
        tap(answer, "B. 两年");
        answer.findViewById(R.id.topbar_right_text).performClick();
        Activity sheet = open(answer, AnswerSheetActivity.class);
        sheet.findViewById(R.id.ensure).performClick();
        Activity result = open(sheet, ExamResultActivity.class);
        // Only 12 matches exactly (A,B,C); 11 answered A and 13 answered B score nothing. Across
        // the tests 11 and 13 together give 70 and 12 gives 30, so this attempt fails with 30.
        assertEquals("30", text(result, R.id.exam_result_score));
        assertEquals("很遗憾，未通过考试", text(result, R.id.exam_result_pass));
        assertEquals("A,B,C,", exam("13800000001", "1").getJSONObject("answers").getString("12"));
    }

    @Test
    public void gateRefusesABranchWithoutExamsAndASurveyIsListedApartAndHandedInWithoutVerdict() throws Exception {
        StandIn.start();
        Activity off = LoginTest.signIn("13800000003", "secretary123");
        // This account's branch has exams off: the gate shows a toast and starts no list.
        assertEquals("本党委APP掌上答题模块暂未启用", toast(() -> tap(off, "在线考试")));
        assertNull(StandIn.started(off, ExamListActivity.class));

        // Signing in again as the member switches accounts within the same test.
        Activity main = LoginTest.signIn("13800000001", "member123");
        tap(main, "问卷调查");
        Activity surveys = open(main, ExamListActivity.class);
        tap(surveys, "党员学习需求调查");
        // The survey list leaves exams out.
        assertNull(StandIn.withText(root(surveys), "党章党规知识测试"));
        Activity survey = open(surveys, ExamActivity.class);
        StandIn.until(() -> "开始答题".equals(text(survey, R.id.exam_begin)));
        survey.findViewById(R.id.exam_begin).performClick();
        Activity answer = open(survey, AnswerActivity.class);
        tap(answer, "B. 线上自学");
        answer.findViewById(R.id.answer_next_page).performClick();
        tap(answer, "C. 业务知识");
        answer.findViewById(R.id.topbar_right_text).performClick();
        Activity sheet = open(answer, AnswerSheetActivity.class);
        sheet.findViewById(R.id.ensure).performClick();
        Activity result = open(sheet, ExamResultActivity.class);
        // A survey's result hides the pass line.
        assertEquals(View.GONE, result.findViewById(R.id.exam_result_pass).getVisibility());
        // Survey 3's answers are stored in the same form as exam answers, C for question 32.
        assertEquals("C,", exam("13800000001", "3").getJSONObject("answers").getString("32"));
    }

    @Test
    public void anEndedExamOpensForReviewOnly() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        Activity exams = StandIn.follow(new Intent(App.context, ExamListActivity.class)
                .putExtra("functionType", "在线考试").putExtra("type", 2));
        tap(exams, "党史知识竞赛（已结束）");
        Activity ended = open(exams, ExamActivity.class);
        // An ended exam loads with the ended status and only offers to show results.
        StandIn.until(() -> "已结束".equals(text(ended, R.id.exam_topic_status)));
        assertEquals("查看结果", text(ended, R.id.exam_begin));
        ended.findViewById(R.id.exam_begin).performClick();
        Activity review = open(ended, AnswerActivity.class);
        assertEquals("答题卡", text(review, R.id.topbar_right_text));
        // As in the handed-in review, options can't be clicked and a lone answer letter is shown.
        assertFalse(StandIn.withText(root(review), "B. 1921年").isClickable());
        assertNotNull(StandIn.withText(root(review), "B"));
    }
}
