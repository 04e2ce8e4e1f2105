/*
 * Result screen after an exam is handed in. It reads the score and the pass flag from the intent
 * and shows them, hiding the verdict line when the flag is neither value.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;

/**
 * Shows the score the server gave for a handed-in exam ("nScore") and whether it passed ("isPass":
 * "1" passed, "0" failed, anything else shows no verdict).
 */
public class ExamResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ((TextView) findViewById(R.id.title)).setText("答题结果");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView scoreText = (TextView) findViewById(R.id.exam_result_score);
        TextView passText = (TextView) findViewById(R.id.exam_result_pass);
        // A missing nScore shows as 0.
        scoreText.setText(String.valueOf(getIntent().getIntExtra("nScore", 0)));
        String isPass = getIntent().getStringExtra("isPass");
        // Calling equals on the literal needs no null check; a missing isPass falls through to the
        // hidden branch.
        if ("1".equals(isPass)) {
            passText.setText("恭喜您，通过考试");
        } else if ("0".equals(isPass)) {
            passText.setText("很遗憾，未通过考试");
        } else {
            passText.setVisibility(View.GONE);
        }
    }
}
