/*
 * Shows a list the caller has already fetched. The DiscussedTopics list from the intent goes
 * straight into DiscussedListAdapter, and a toast appears when the list is empty; this screen
 * makes no request.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.DiscussedListAdapter;
import cn.calvarex.party.eightparty.bean.DiscussedTopics;

import java.util.List;

/**
 * "我的讨论": the appraisals already scored, handed over in "discussedList". A row opens
 * DiscussedActivity (see DiscussedListAdapter).
 */
public class DiscussedListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussed_list);
        ((TextView) findViewById(R.id.title)).setText("我的讨论");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unchecked cast of the Serializable extra. The caller must pass a non-null List of
        // DiscussedTopics under this key, because size() is called on it below.
        List<DiscussedTopics> discussedList = (List<DiscussedTopics>) getIntent().getSerializableExtra("discussedList");
        ((ListView) findViewById(R.id.discussed_listview)).setAdapter(new DiscussedListAdapter(this, discussedList));
        // The adapter is attached either way, so an empty list gives an empty screen plus the
        // toast.
        if (discussedList.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
    }
}
