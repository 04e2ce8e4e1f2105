/*
 * Fetches the list of party groups, shows it, and returns the tapped group's nId to the calling
 * screen as an activity result. onCreate binds the views, sets up the title bar and starts
 * LoadDataThread. The request it runs comes from getDataFunction, and the reply is handled in
 * httpHandlerResultData, which builds the list adapter. A tap sets RESULT_OK with the id under
 * INTENT_N_ID and closes the screen; the back button closes it without setting a result.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.PartyFilterGroupAdapter;
import cn.calvarex.party.eightparty.bean.PartyGroupListBean;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

import org.json.JSONObject;

public class PartyFilterGroupActivity extends BaseActivity {

    /**
     * 表示的是传递到上一级选中的id
     */
    public static final String INTENT_N_ID="IntentNId";

    /**
     * Filled by PartyFilterGroupActivity_ViewBinding during ButterKnife.bind and null before that
     * call.
     */
    TextView title;
    ImageButton topBarRightImg;
    ImageButton topbarLeftImg;

    ListView lvMain;
    private PartyFilterGroupAdapter mAdapter;
    private static final String TAG = "PartyGroup";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_filter_group);
        // Must come after setContentView and before initTitle, because the view fields stay null
        // until bind fills them.
        ButterKnife.bind(this);
        initTitle();
        // The request runs on a background thread, so the list stays empty until the reply has
        // been handled.
        new Thread(new LoadDataThread()).start();
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("选择党委");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int type, int start, int pageSize, Object otherConditon) {

        return HttpDataService.getPartyGroupList();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        // The full reply is parsed, but only its result list is given to the adapter.
        PartyGroupListBean partyGroupListBean = GsonUtils.fromJson(jsonObject.toString(), PartyGroupListBean.class);
        // A new adapter is built for each reply and replaces any list shown before.
        mAdapter = new PartyFilterGroupAdapter(this, partyGroupListBean.result, new PartyFilterGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PartyGroupListBean.PartyGroup partyGroup) {
                Log.d(TAG, "-----点击的党委----" + partyGroup.nId);
                Intent intent = new Intent();
                // String.valueOf turns the numeric nId into text, for example 12 becomes "12", to
                // match the String extra callers expect.
                intent.putExtra(INTENT_N_ID, String.valueOf(partyGroup.nId));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lvMain.setAdapter(mAdapter);
    }


    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;


        }

    }
}
