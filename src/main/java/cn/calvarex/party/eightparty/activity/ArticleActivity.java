/*
 * Shows a list of strings fetched from the party type list service. onCreate binds the views, sets
 * the title, shows a progress dialog and starts the load thread. The reply's "objects" array is
 * parsed by Gson into a List<String> and displayed through ArticleAdapter. Clicking the bound
 * top-left view closes the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ArticleAdapter;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleActivity extends BaseActivity {
    public TextView titleText;
    public View topLeft;

    public ListView articleListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article);
        ButterKnife.bind(this);
        titleText.setText("三会一课");
        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
    }

    /**
     * Bound to the top-left image; any click finishes the screen.
     */
    public void OnClick(View v) {
        this.finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int oper, int operType, Object obj) {
        // Ignores the request codes, because this screen makes only this one request.
        return HttpDataService.getPartyTypeList();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        JSONArray jsonArray = jsonObject.optJSONArray("objects");
        Gson gson = new Gson();
        // The TypeToken carries the generic List<String> type, which a plain class literal cannot
        // express, so Gson builds a list of strings.
        List<String> articleList = gson.fromJson(jsonArray.toString(), new TypeToken<List<String>>() {
        }.getType());
        articleListView.setAdapter(new ArticleAdapter(this, articleList));
    }
}
