/*
 * Shows one opinion-collection topic. onCreate reads the topic id, title, content and status from
 * the launching Intent, binds the views, then calls initView to fill the top bar and the texts.
 * The status string decides whether the right top-bar button is shown. onViewClicked is wired to
 * the buttons by the generated binding class. It either closes the screen or, only when the status
 * equals "进行中", opens OpinionEditActivity with the id passed as a String extra.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;

public class OpinionItemActivity extends BaseActivity {


    TextView tvTopic;
    TextView tvDescribe;

    View statusBarHeight;

    TextView tvTitle;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;

    /**
     * Defaults to 0 when the launching Intent carries no "nId" int extra.
     */
    private int nId;
    private String title, content;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionitem);
        // Binding must come before initView, which dereferences every bound view it touches.
        ButterKnife.bind(this);
        nId = getIntent().getIntExtra("nId", 0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        status = getIntent().getStringExtra("status");
        initView();
    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        topbarLeftImg.setVisibility(View.VISIBLE);

        // Only "进行中" makes the right button visible. The other two listed statuses and any unknown
        // value hide it.
        switch (status) {
            case "进行中":
                topbarRightImg.setVisibility(View.VISIBLE);
                break;
            case "已结束":
                topbarRightImg.setVisibility(View.GONE);
                break;
            case "已提交":
                topbarRightImg.setVisibility(View.GONE);
                break;
            default:
                topbarRightImg.setVisibility(View.GONE);
                break;
        }
        tvTitle.setText("意见征集");
        tvTopic.setText(title);
        tvDescribe.setText(content);
        // The drawable is set whatever the status, so the button already has its image whenever it
        // is visible.
        topbarRightImg.setBackgroundResource(R.drawable.suggest_creat);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.topbar_right_img:
                // The status is checked again, so a click can open the editor only for "进行中". The
                // int id is sent as a String, so 42 becomes "42".
                if (TextUtils.equals(status, "进行中"))
                    startActivity(new Intent(this, OpinionEditActivity.class).putExtra("nId", nId + ""));
                break;
            default:
                break;

        }
    }

}
