/*
 * Lets the user type an opinion and submit it against the id passed in the starting intent's "nId"
 * extra. Tapping enter trims the text and rejects an empty result with a toast. Otherwise it
 * starts a LoadDataThread with SUBMIT, and getDataFunction sends topicsId and vcContent through
 * HttpDataService.submitOpinion. The response's vcRes text is shown as a toast, and the screen
 * closes only when nRes is 1.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.service.HttpDataService;

import java.util.Map;

import org.json.JSONObject;

public class OpinionEditActivity extends BaseActivity {

    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    private static final int SUBMIT = 1;
    private String vcContent;
    private String vcUserId;
    private String topicsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionedit);
        ButterKnife.bind(this);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        vcUserId = sp.getString("username", "");
        // getStringExtra yields null when the extra is absent, and topicsId is then passed
        // unchanged to submitOpinion.
        topicsId = getIntent().getStringExtra("nId");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int in, int page, int length, Object args) {
        if (in == SUBMIT) {
            return HttpDataService.submitOpinion(topicsId, vcContent);
        }
        return super.getDataFunction(in, page, length, args);
    }

    @Override
    protected void httpHandlerResultData(Message message, JSONObject obj) {
        super.httpHandlerResultData(message, obj);
        // optString and optInt give empty text and 0 for missing keys, so a response without nRes
        // shows an empty toast and keeps the screen open.
        Toast.makeText(this, obj.optString("vcRes"), Toast.LENGTH_SHORT).show();
        if (obj.optInt("nRes") == 1) {
            finish();
        }
    }

    @OnClick({R.id.topbar_left_img, R.id.tv_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_enter:
                // vcContent is kept in a field because the worker thread reads it later in
                // getDataFunction. Input that is only whitespace trims to empty and is rejected
                // below.
                vcContent = etOpinion.getText().toString().trim();
                if (TextUtils.isEmpty(vcContent)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new LoadDataThread(SUBMIT)).start();
                break;
        }
    }
}
