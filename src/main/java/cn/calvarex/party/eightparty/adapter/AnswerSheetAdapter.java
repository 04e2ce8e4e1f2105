/*
 * Renders an exam answer sheet as a grid of 50dp round cells, one per question, each labelled with
 * the question's code id. A cell's text colour and background come from the question's entry in
 * the answered map, looked up by question id. The examFinish flag decides whether correctness is
 * shown: while the exam runs, every answered cell looks the same, and after it ends, right and
 * wrong answers look different.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.ExamQuestion;
import cn.calvarex.party.eightparty.bean.ExamQuestionAnswered;
import cn.calvarex.party.eightparty.utils.display.DisplayUtil;
import cn.calvarex.party.eightparty.view.round.text.RoundTextView;

import java.util.List;
import java.util.Map;

public class AnswerSheetAdapter extends BaseAdapter {

    private Context context;
    private List<ExamQuestion> list;
    private Map<Integer, ExamQuestionAnswered> map;
    /**
     * When false, answered questions show only as answered, not as right or wrong.
     */
    private boolean examFinish;

    public AnswerSheetAdapter(Context context, List<ExamQuestion> list, Map<Integer, ExamQuestionAnswered> map, boolean examFinish) {
        this.examFinish = examFinish;
        this.context = context;
        this.list = list;
        this.map = map;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is not reused. With a null or empty
        // list, the passed convertView is returned unchanged.
        if (null != list && list.size() > 0) {
            ExamQuestion question = list.get(position);
            RoundTextView textView = new RoundTextView(context);
            convertView = textView;
            textView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dp2px(context, 50), DisplayUtil.dp2px(context, 50)));
            textView.setTextAppearance(context, R.style.textview);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(question.getnCodeId()));
            textView.setTextColor(getTextColor(question));
            textView.setBackgroundResource(getTextBackGround(question));
        }
        return convertView;
    }


    /**
     * 获取字体颜色
     *
     * @param question 考试问题
     * @return 颜色
     */
    private int getTextColor(ExamQuestion question) {
        int gray = Color.parseColor("#9B9B9B");
        int green = Color.parseColor("#00a73b");
        int red = Color.RED;
        int color = gray;
        // There are three outcomes. An unanswered question stays gray. An answer given after the
        // exam is green when isTrue accepts the question's answer and red otherwise. Any answer
        // given during the exam is green. For example, a wrong answer shows red once examFinish is
        // true, but green before that.
        ExamQuestionAnswered answered = map.get(question.getnId());
        if (!answered.isAnswered()) return color;
        color = answered.isTrue(question.getVcAnswer()) ? green : red;
        //考试未结束
        if (!examFinish) {
            // This overrides the correctness colour picked above, so wrong answers are not shown
            // as wrong during the exam.
            if (answered.isAnswered()) color = green;
        }

        return color;
    }

    /**
     * 获取字体背景
     *
     * @param question 问题
     * @return 背景
     */
    private int getTextBackGround(ExamQuestion question) {
        int background = R.drawable.bg_suject_2;
        // Mirrors getTextColor: bg_suject_2 for unanswered, bg_suject_1 for a correct answer or
        // any answer during the exam, and bg_suject_3 for a wrong answer after the exam ends.
        ExamQuestionAnswered answered = map.get(question.getnId());
        if (!answered.isAnswered()) return background;
        background = answered.isTrue(question.getVcAnswer()) ? R.drawable.bg_suject_1 : R.drawable.bg_suject_3;
        //考试未结束
        if (!examFinish) {
            if (answered.isAnswered()) background = R.drawable.bg_suject_1;
        }
        return background;
    }
}
