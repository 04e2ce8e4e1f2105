/*
 * Loads article publishing statistics from the server once on start and shows them in a scrollable
 * ExcelPanel table. The reply JSON is parsed with Gson into CorporateCultureInfo, and each
 * returned object becomes a row of ten values. Fixed label lists supply ten channel labels and
 * thirteen unit labels. The back arrow closes the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ScrollablePanelAdapter;
import cn.calvarex.party.eightparty.bean.CorporateCultureInfo;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CorporateCultureActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public View topLeftImage;
    @BindView(R.id.excel_panel)
    public ExcelPanel excelPanel;

    /**
     * Created anew each time a reply is handled.
     */
    private ScrollablePanelAdapter scrollablePanelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporateculture);
        ButterKnife.bind(this);

        //初始化标题
        initTitle();
        //加载数据
        initData();

    }

    private void initData() {
        // No request code is passed, and getDataFunction ignores it anyway, so each request from
        // this screen fetches the same statistics.
        LoadDataThread requestServer = new LoadDataThread();
        new Thread(requestServer).start();

    }

    private void initTitle() {
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        titleText.setText("宣传与企业文化");
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int msgWhat, int itemCount, int newPage, Object userID) {
        return HttpDataService.getArticlePublishStatics();
    }


    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // Runs BaseActivity's handling first, then turns the whole reply back into text so Gson
        // can map it onto CorporateCultureInfo.
        super.httpHandlerResultData(msg,result);
        String json = result.toString();
        CorporateCultureInfo cultureInfo = new Gson().fromJson(json, CorporateCultureInfo.class);
        handleData(cultureInfo);
    }

    /**
     * Builds one string list per returned object, with cells in the same order as the ten labels
     * in rowDatasOrigin; changing one order without the other puts values under the wrong label.
     * String concatenation turns each value into text, so 3 becomes "3". The thirteen unit labels
     * in columnDatas are fixed and do not depend on how many objects came back.
     */
    private void handleData(CorporateCultureInfo cultureInfo) {
        List<List<String>> rowDatas = new ArrayList<>();
        List<CorporateCultureInfo.ObjectsBean> objects = cultureInfo.getObjects();
        for (CorporateCultureInfo.ObjectsBean object : objects) {
            List<String> rowDataOrigin = new ArrayList<>();
            rowDataOrigin.add(""+object.getWanyuanshiye());
            rowDataOrigin.add(""+object.getGongsiguanwei());
            rowDataOrigin.add(""+object.getHangtianchangzheng());
            rowDataOrigin.add(""+object.getChangzhengtai());
            rowDataOrigin.add(""+object.getYuanweixin());
            rowDataOrigin.add(""+object.getYuanguanwang());
            rowDataOrigin.add(""+object.getHangtianbao());
            rowDataOrigin.add(""+object.getHangtianshoujibao());
            rowDataOrigin.add(""+object.getJituanguanwei());
            rowDataOrigin.add(""+object.getJituanguanwang());
            rowDatas.add(rowDataOrigin);
        }
        List<String> rowDatasOrigin = new ArrayList<>();
        rowDatasOrigin.add("万源视野");
        rowDatasOrigin.add("公司官微");
        rowDatasOrigin.add("航天长征");
        rowDatasOrigin.add("长征台");
        rowDatasOrigin.add("院微公众号");
        rowDatasOrigin.add("院官网");
        rowDatasOrigin.add("中国航天报");
        rowDatasOrigin.add("中国航天手机报");
        rowDatasOrigin.add("集团官微");
        rowDatasOrigin.add("集团官网");
        List<String> columnDatas = new ArrayList<>();
        columnDatas.add("建筑");
        columnDatas.add("保障中心");
        columnDatas.add("物业");
        columnDatas.add("通信");
        columnDatas.add("动力");
        columnDatas.add("幼儿园");
        columnDatas.add("地产运营部");
        columnDatas.add("博物馆");
        columnDatas.add("监理");
        columnDatas.add("深万源");
        columnDatas.add("设计");
        columnDatas.add("绿化");
        columnDatas.add("大连公司");
        scrollablePanelAdapter = new ScrollablePanelAdapter(this);
        excelPanel.setAdapter(scrollablePanelAdapter);
        // Arguments go in this order: unit labels, channel labels, then the cell rows.
        scrollablePanelAdapter.setAllData(columnDatas, rowDatasOrigin, rowDatas);
    }

    /**
     * Only the back arrow is bound, and it just closes the screen.
     */
    @OnClick({R.id.topbar_left_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;

            default:
                break;
        }
    }
}
