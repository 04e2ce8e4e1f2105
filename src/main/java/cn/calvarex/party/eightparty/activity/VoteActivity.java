/*
 * Shows one vote topic, passed as the "voteTopic" extra, and lets the user pick options. Each
 * choice becomes a radio button when the topic type contains 单选, otherwise a checkbox. Both kinds
 * are capped by the topic's maximum vote count. Selections are written into the topic's
 * VoteAnswer, which onClick checks and getDataFunction sends when a LoadDataThread is started. If
 * the answer already has a selection when the screen opens, the options are made unclickable and
 * the submit button is hidden, so the vote is shown read-only.
 */
package cn.calvarex.party.eightparty.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.bean.VoteAnswer;
import cn.calvarex.party.eightparty.bean.VoteChoose;
import cn.calvarex.party.eightparty.bean.VoteTopic;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

public class VoteActivity extends BaseActivity {

    public TextView titleText;

    public ImageButton topLeftImage;

    public TextView voteTitleText;

    public RadioGroup radioGroup;

    public LinearLayout checkGroup;

    public Button submitButton;

    /**
     * The topic comes from the Intent. The answer object is the topic's own, changed by the option
     * listeners and read at submit time.
     */
    private VoteTopic voteTopic;
    private VoteAnswer voteAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote);
        ButterKnife.bind(this);

        titleText.setText("投票");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        initializeViews();
    }

    private void initializeViews() {
        // The extra must be present: a missing one gives null here and fails on the next line.
        voteTopic = (VoteTopic) getIntent().getSerializableExtra("voteTopic");
        voteAnswer = voteTopic.getIsVoted();
        voteTitleText.setText(voteTopic.getVcTopic());
        // An answer that already has a selection means the user voted before, so the submit button
        // is removed from the layout.
        if (voteAnswer.hasChecked()) {
            submitButton.setVisibility(View.GONE);
        }
        // One params object is shared by every option view: full width, height wrapped to the
        // content.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        if (voteTopic.getVcType().contains("单选")) {
            for (VoteChoose voteChoose : voteTopic.getChoices()) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setLayoutParams(params);
                radioButton.setTextAppearance(this, R.style.radiobutton);
                radioButton.setBackgroundResource(R.drawable.radio_button_click);
                radioButton.setText(voteChoose.getVcOption());
                // The tag carries the VoteChoose so listeners can map a clicked view back to its
                // option id.
                radioButton.setTag(voteChoose);
                // A RadioGroup gives a child without an id a generated one when it is added. That
                // is why check(getId()) comes after addView.
                radioGroup.addView(radioButton);
                if (voteAnswer.isChecked(voteChoose.getnOptionId())) {
                    radioGroup.check(radioButton.getId());
                }
                // Options become unclickable when a vote already exists, so previous answers are
                // shown but cannot be changed.
                radioButton.setClickable(!voteAnswer.hasChecked());
            }
            // The listener is attached after the loop, so the pre-checks made above do not call
            // setVoteOptions.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Passes the newly checked radio button's option id to setVoteOptions.
                    VoteChoose voteChoose = (VoteChoose) group.findViewById(checkedId).getTag();
                    voteAnswer.setVoteOptions(voteChoose.getnOptionId());
                }
            });

            radioGroup.setVisibility(View.VISIBLE);
            checkGroup.setVisibility(View.GONE);

        } else {
            for (VoteChoose voteChoose : voteTopic.getChoices()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setLayoutParams(params);
                checkBox.setTextAppearance(this, R.style.checkbox);
                checkBox.setBackgroundResource(R.drawable.radio_button_click);
                checkBox.setText(voteChoose.getVcOption());
                checkBox.setTag(voteChoose);
                // Pre-checked before its listener is attached below, so restoring a previous vote
                // does not call addVoteOptions.
                if (voteAnswer.isChecked(voteChoose.getnOptionId())) {
                    checkBox.setChecked(true);
                }
                checkBox.setClickable(!voteAnswer.hasChecked());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        VoteChoose voteChoose = (VoteChoose) compoundButton.getTag();
                        if (b) {
                            // Example with a maximum of 2 and two options already checked: the
                            // count is 2, 2 >= 2, so the new tick is undone and a toast shows the
                            // limit. Unchecking here calls this listener again with b false, which
                            // calls delVoteOptions for this option.
                            if (voteAnswer.getCheckedCount() >= voteTopic.getnMaxVote()) {
                                compoundButton.setChecked(false);
                                Toast.makeText(VoteActivity.this, "最多可以投" + voteTopic.getnMaxVote() + "票", Toast.LENGTH_SHORT).show();
                            } else {
                                voteAnswer.addVoteOptions(voteChoose.getnOptionId());
                            }
                        } else {
                            voteAnswer.delVoteOptions(voteChoose.getnOptionId());
                        }
                    }
                });
                checkGroup.addView(checkBox);
            }
            radioGroup.setVisibility(View.GONE);
            checkGroup.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.vote_submit:
                // Submits only when at least one option is selected; otherwise a toast asks the
                // user to vote.
                if (voteAnswer.hasChecked()) {
                    new Thread(new LoadDataThread()).start();
                } else {
                    Toast.makeText(this, "请投票", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Ignores all arguments and always submits the topic id, as a string, with the answer's
     * current options.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int sign, int page, int lastId, Object obj) {
        return HttpDataService.submitVote(String.valueOf(voteTopic.getnId()), voteAnswer.getVoteOptions());
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // A missing NRES defaults to 0 and counts as failure. The screen closes only on success,
        // and the wait dialog is closed in both cases.
        if (1 == jsonObject.optInt(HttpConstants.ReturnResult.NRES, 0)) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
        DialogShow.closeDialog();
    }
}
