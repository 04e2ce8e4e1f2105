/*
 * Shows the options of an open discussion as numbered rows, each with the option's maximum score
 * and a score field. When answerList is non-empty, the rows are read-only and show the scores
 * already given. Otherwise the fields are editable, and every change is clamped and written into
 * answerMap, the map the caller passed in, so the caller sees the typed scores. A fresh row and a
 * fresh TextWatcher are built on each call, so watchers never pile up on a reused EditText.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.DiscussionChoose;

import java.util.List;
import java.util.Map;

public class DiscussionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the options; its size sets the row count.
     */
    private List<DiscussionChoose> questionList;
    /**
     * When non-empty, this list must be at least as long as questionList, because answers are
     * matched by position, not by id.
     */
    private List<DiscussionChoose> answerList;
    private Map<String, String> answerMap;

    public DiscussionAdapter(Context context, List<DiscussionChoose> questionList, List<DiscussionChoose> answerList, Map<String, String> answerMap) {
        this.context = context;
        this.answerMap = answerMap;
        this.answerList = answerList;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscussionChoose discussionChoose = questionList.get(position);
        convertView = LayoutInflater.from(context).inflate(R.layout.discussion_item, null);
        TextView item_nid = (TextView) convertView.findViewById(R.id.discussion_item_nid);
        TextView item_title = (TextView) convertView.findViewById(R.id.discussion_item_title);
        EditText item_score = (EditText) convertView.findViewById(R.id.discussion_item_score);
        item_title.setText(discussionChoose.getVcOption() + "   (" + discussionChoose.getnScore() + "分)");
        item_nid.setText(String.valueOf(position + 1));
        // A null or empty answerList selects edit mode.
        if (null != answerList && answerList.size() > 0) {
            DiscussionChoose answer = answerList.get(position);
            item_score.setKeyListener(null);
            item_score.setText(String.valueOf(answer.getnScore()));
        } else {
            // Scores typed here are written into answerMap under "answer_" + nId, and a row made
            // again (scrolled back into view) shows the score kept there.
            item_score.setText(answerMap.get("answer_" + discussionChoose.getnId()));
            item_score.addTextChangedListener(getNewTextWatcher(item_score, discussionChoose));
        }
        return convertView;
    }

    /**
     * 给editText 重新创建TextWatcher 每个Item都是新的TextWatcher 和最新的Question
     *
     * @param editText 添加的EditText
     * @param question question
     * @return TextWatcher
     */
    private TextWatcher getNewTextWatcher(final EditText editText, final DiscussionChoose question) {
        return new TextWatcher() {

            // Guards against re-entry: the setText call below fires afterTextChanged again, and
            // without this flag the handler would call itself repeatedly.
            private boolean flag = true;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            /**
             * 最大不可以超过问题的最大值
             *
             * @param editable
             */
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field leaves the previous value in
                // answerMap.
                if (flag && !TextUtils.isEmpty(editable)) {
                    int s;
                    try {
                        s = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                        // Input that is not a number, or is outside the int range, becomes 0.
                        s = 0;
                    }
                    int max = question.getnScore();
                    // Only an upper bound is applied. For example, with getnScore() equal to 10,
                    // typing 15 changes the text to "10" and stores "10", while 7 stays "7".
                    if (s > max) {
                        s = max;
                    }
                    //不触发监听
                    flag = false;
                    String t = String.valueOf(s);
                    editText.setText(t);
                    // Moves the cursor to the end after the text is replaced.
                    editText.setSelection(t.length());
                    // This key matches the one read back when getView rebuilds the row.
                    answerMap.put("answer_" + question.getnId(), t);
                    flag = true;
                }
            }
        };
    }
}
