/*
 * Read-only detail screen with no network call. It takes the DiscussedTopics object passed in the
 * intent, writes its name, title and score into the header, and lists its answers through
 * DiscussedAdapter. The back image only finishes the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.DiscussedAdapter;
import cn.calvarex.party.eightparty.bean.DiscussedTopics;

/**
 * One scored appraisal ("discussedTopics"), read-only: each option with its maximum and the score
 * given.
 */
public class DiscussedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussed);
        ((TextView) findViewById(R.id.title)).setText("我的讨论");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Precondition: the caller must put a DiscussedTopics under this key, because the lines
        // below read its fields with no null check.
        DiscussedTopics discussedTopics = (DiscussedTopics) getIntent().getSerializableExtra("discussedTopics");
        ((TextView) findViewById(R.id.discussed_name)).setText(discussedTopics.getVcName());
        ((TextView) findViewById(R.id.discussed_title)).setText(discussedTopics.getVcTitle());
        ((TextView) findViewById(R.id.discussed_score)).setText("得分" + discussedTopics.getnScore());
        ((ListView) findViewById(R.id.discussed_listview)).setAdapter(new DiscussedAdapter(this, discussedTopics.answers));
    }
}
