/*
 * Lists exam results supplied by the caller, with no request made here. The ExamTopic list in the
 * intent feeds ExamResultListAdapter, the title comes from the functionType extra, and an empty
 * list adds a toast.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ExamResultListAdapter;
import cn.calvarex.party.eightparty.bean.ExamTopic;

import java.util.List;

/**
 * "我的答题": the exams handed over in "examTopics", with total and own score. A row opens
 * ExamActivity (see ExamResultListAdapter).
 */
public class ExamResultListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_list);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("functionType"));
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unchecked cast. The caller must pass a non-null List of ExamTopic, because size() is
        // called on it below.
        List<ExamTopic> examTopics = (List<ExamTopic>) getIntent().getSerializableExtra("examTopics");
        ((ListView) findViewById(R.id.exam_result_listview)).setAdapter(new ExamResultListAdapter(this, examTopics));
        if (examTopics.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
    }
}
