/*
 * Lists opinion-collection topics for the current committee. Each time the screen resumes, it
 * shows a progress dialog and starts a LoadDataThread from BaseActivity. The getDataFunction
 * override supplies the request, fetching topics for App.nCommitteeId. httpHandlerResultData
 * receives the JSON, parses it with Gson into OpinionListInfo and installs a new adapter for the
 * list.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.OpinionListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.OpinionListInfo;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class OpinionListActivity extends BaseActivity {

    public TextView titleText;
    public View topLeft;
    public ListView listView;

    private OpinionListAdapter opinionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_list);
        ButterKnife.bind(this);
        titleText.setText("意见征集");
        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Loading in onResume rather than onCreate fetches the list again each time the user comes
        // back to this screen.
        super.onResume();
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
    }

    /**
     * The generated binding ties this to the left top-bar button, and any click there closes the
     * screen.
     */
    public void OnClick(View v) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int loadDataThreadWhat, int lastId, int pageSize, Object data) {
        // The int committee id becomes a String by concatenation with an empty string.
        return HttpDataService.getOpinionTopics("" + App.nCommitteeId);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        // Closes the dialog opened in onResume before the response is parsed.
        DialogShow.closeDialog();
        OpinionListInfo info = new Gson().fromJson(json.toString(),OpinionListInfo.class);
        // A new adapter replaces the old one on every load, so repeated resumes never add
        // duplicate rows.
        opinionListAdapter = new OpinionListAdapter(this,info.objects);
        listView.setAdapter(opinionListAdapter);
        // An empty result still installs an empty adapter and then shows a short toast.
        if(info.objects.size()==0){
            Toast.makeText(this,"没有查到相关信息",Toast.LENGTH_SHORT).show();
        }
    }
}
