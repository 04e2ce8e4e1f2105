/*
 * Shows the user's token balance and payment log. onCreate starts two background loads, and
 * getDataFunction maps each request flag to its HttpDataService call. httpHandlerResultData uses
 * the same flag to fill the balance text or build the list. A single progress dialog is opened
 * before both loads.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.MyBookMoneyAdapyer;
import cn.calvarex.party.eightparty.bean.MyBookMoneyBean;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MyBookMoneyActivity extends BaseActivity {
    ImageView topbarLeftImg;
    TextView tutorDialog;
    TextView tvMybookmoney;

    RecyclerView rlMybookmoney;

    /**
     * Request flags; each value picks the service call and also routes the response.
     */
    private static final int INIT_BOOKMONEY = 100;
    private static final int INIT_LIST_DATA = 101;
    RelativeLayout tutorLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybookmoney);
        ButterKnife.bind(this);
        // Both loads run in parallel, so the two responses may arrive in either order.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_BOOKMONEY)).start();
        new Thread(new LoadDataThread(INIT_LIST_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int inFlag, int outFlag, int nPage, Object param) {
        switch (inFlag) {
            case INIT_BOOKMONEY:
                return HttpDataService.getMyTokenMoney();
            case INIT_LIST_DATA:
                return HttpDataService.getMyTokenPayLog();
        }
        // Flags other than the two above fall back to the base class.
        return super.getDataFunction(inFlag, outFlag, nPage, param);
    }

    @Override
    protected void httpHandlerResultData(Message myMessage, JSONObject aResultDataJSON) {
        super.httpHandlerResultData(myMessage, aResultDataJSON);
        // The dialog closes on whichever response arrives first, before the second has been
        // handled.
        DialogShow.closeDialog();
        switch (myMessage.what) {
            case INIT_BOOKMONEY:
                // When result is false, the balance text is left as the layout set it.
                if (aResultDataJSON.optBoolean("result")) {
                    String objects = aResultDataJSON.optString("objects");
                    tvMybookmoney.setText(objects);
                }
                break;
            case INIT_LIST_DATA:
                String data = aResultDataJSON.toString();
                Gson gson = new Gson();
                // The whole response is parsed into MyBookMoneyBean; its objects list feeds the
                // adapter only when result is true.
                MyBookMoneyBean bean = gson.fromJson(data, MyBookMoneyBean.class);
                if (bean.result) {
                    initView(bean);
                }
                break;
        }

    }

    private void initView(MyBookMoneyBean bean) {
        MyBookMoneyAdapyer myAdapyer = new MyBookMoneyAdapyer(bean.objects);
        // A new adapter and layout manager are set each time a list response arrives.
        rlMybookmoney.setLayoutManager(new LinearLayoutManager(this));
        rlMybookmoney.setAdapter(myAdapyer);
    }


    /**
     * Called when the back image is clicked, through the generated binding.
     */
    public void onViewClicked() {
        finish();
    }
}
