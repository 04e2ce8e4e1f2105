/*
 * Shows score statistics for one evaluation year. On start it fetches the list of evaluation years
 * and takes the last entry as the current year. It then shows that year and its result, and
 * fetches the year's score rows. Requests run on LoadDataThread with a request code:
 * getDataFunction picks the HTTP call for that code, and httpHandlerResultData parses the reply
 * under the same code. The field year links the two requests. A year-picker dialog lets the user
 * choose another year, which reloads only the score list.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ScoreListAdapter;
import cn.calvarex.party.eightparty.adapter.SelectYearAdapter;
import cn.calvarex.party.eightparty.bean.ScoreListBean;
import cn.calvarex.party.eightparty.bean.YearListBean;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.CustomLayoutDialog;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralStatisticsActivity extends BaseActivity implements View.OnClickListener {
    TextView title;
    ImageButton topbarLeftImg;
    TextView tvParticularYear;
    TextView tvEvaluationResult;
    TextView tvScore;
    RecyclerView rvSccore;

    private SelectYearAdapter selectYearAdapter;
    private ScoreListAdapter scoreListAdapter;
    private CustomLayoutDialog selectYearDialog;
    /**
     * Hold the last parsed replies. yearlist backs the picker adapter, and scorelist gets an extra
     * total row appended before it is shown.
     */
    private ArrayList<YearListBean.ObjectsBean> yearlist = new ArrayList<>();
    private ArrayList<ScoreListBean.ObjectsBean> scorelist = new ArrayList<>();

    /**
     * Request codes: each one picks the call in getDataFunction and the parsing branch in
     * httpHandlerResultData.
     */
    private final static int GETEVALUATIONRESULE = 0;
    private final static int GETSCORELIST = 1;
    /**
     * evaluationYear of the chosen year entry. It is null until the year list arrives, is then
     * sent with every score-list request, and is matched against createTime when the picker opens.
     */
    private String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergral_statistics);
        ButterKnife.bind(this);
        initView();
        initDialog();
        // The progress dialog stays up until the first reply reaches httpHandlerResultData, which
        // closes it. The score list is only requested after the year list has come back.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(GETEVALUATIONRESULE)).start();
    }

    private void initView() {
        title.setText("党性积分统计");
        title.setVisibility(View.VISIBLE);
        topbarLeftImg.setImageResource(R.drawable.icon_back);
        topbarLeftImg.setVisibility(View.VISIBLE);
        rvSccore.setLayoutManager(new LinearLayoutManager(this));
        scoreListAdapter = new ScoreListAdapter();
        rvSccore.setAdapter(scoreListAdapter);
    }

    private void initDialog() {
        selectYearAdapter = new SelectYearAdapter();
        selectYearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row only moves the highlight; year and the labels change only when the
                // dialog's confirm button is pressed.
                selectYearAdapter.selectYearPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        selectYearDialog = new CustomLayoutDialog(this, R.style.DialogTheme,
                View.inflate(this, R.layout.dialog_select_year, null));
        selectYearDialog.getLayoutView().findViewById(R.id.ivClose).setOnClickListener(this);
        selectYearDialog.getLayoutView().findViewById(R.id.tvDetermine).setOnClickListener(this);
        RecyclerView rvYearList = (RecyclerView) selectYearDialog.getLayoutView().findViewById(R.id.rvYearList);
        rvYearList.setLayoutManager(new LinearLayoutManager(this));
        rvYearList.setAdapter(selectYearAdapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tvParticularYear:
                // Before opening, highlight the first row whose createTime contains the current
                // year, so the dialog opens on the year already shown. If no row matches, the
                // previous highlight is kept.
                for (int i = 0; i < selectYearAdapter.getData().size(); i++) {
                    if (selectYearAdapter.getData().get(i).createTime.contains(year)) {
                        selectYearAdapter.selectYearPosition = i;
                        selectYearAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                selectYearDialog.show();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int is, int i1, Object o) {
        switch (what) {
            case GETEVALUATIONRESULE:
                return HttpDataService.getScoreYear();
            case GETSCORELIST:
                return HttpDataService.getScoreList(year);
            default:
                return super.getDataFunction(what, is, i1, o);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        // Closed for every reply, including the year-list reply, which then starts the score
        // request without showing the spinner again.
        DialogShow.closeDialog();
        JSONArray objectArray = json.optJSONArray("objects");
        int total;
        switch (msg.what) {
            case GETEVALUATIONRESULE:
                yearlist = new Gson().fromJson(objectArray.toString(), new TypeToken<List<YearListBean.ObjectsBean>>() {
                }.getType());
                if (yearlist.size() != 0) {
                    selectYearAdapter.setNewData(yearlist);
                    // The last entry of the returned list becomes the default year. With an empty
                    // list nothing is shown and no score request is made.
                    year = yearlist.get(yearlist.size() - 1).evaluationYear;
                    tvParticularYear.setText(subTimeStr(yearlist.get(yearlist.size() - 1).createTime));
                    tvEvaluationResult.setText(yearlist.get(yearlist.size() - 1).gearName);
                    new Thread(new LoadDataThread(GETSCORELIST)).start();
                }

                break;
            case GETSCORELIST:
                scorelist = new Gson().fromJson(objectArray.toString(), new TypeToken<List<ScoreListBean.ObjectsBean>>() {
                }.getType());
                // An empty reply leaves the adapter's previous rows in place, so the table keeps
                // showing the former year's scores.
                if (scorelist.size() != 0) {
                    // Sum of every row's personScore, appended as one extra total row. For
                    // example, rows of 10, 20 and 5 give 35, and the adapter shows four rows for
                    // three returned ones.
                    total = 0;
                    for (int j = 0; j < scorelist.size(); j++) {
                        total += scorelist.get(j).personScore;
                    }
                    scorelist.add(new ScoreListBean.ObjectsBean(total, 6, 0, "总分"));
                    scoreListAdapter.setNewData(scorelist);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                selectYearDialog.cancel();
                break;
            case R.id.tvDetermine:
                // Three guards: the year list is not empty, a row has been highlighted (-1 means
                // none), and the highlighted index lies inside the current data.
                if (selectYearAdapter.getData().size() != 0) {
                    if (selectYearAdapter.selectYearPosition != -1)
                        if (selectYearAdapter.getData().size() > selectYearAdapter.selectYearPosition) {
                            year = selectYearAdapter.getData().get(selectYearAdapter.selectYearPosition).evaluationYear;
                            tvParticularYear.setText(subTimeStr(selectYearAdapter.getData().get(selectYearAdapter.selectYearPosition).createTime));
                            tvEvaluationResult.setText(selectYearAdapter.getData().get(selectYearAdapter.selectYearPosition).gearName);
                            // The new score request starts before the dialog closes and the
                            // spinner appears; httpHandlerResultData closes the spinner when the
                            // reply comes.
                            new Thread(new LoadDataThread(GETSCORELIST)).start();
                            selectYearDialog.cancel();
                            DialogShow.showRoundProcessDialog(this);
                        }
                }
                break;
        }
    }

    // A full "yyyy-MM-dd HH:mm:ss" timestamp is shortened to its year
    private String subTimeStr(String createTime) {
        // Only a value of exactly 19 characters is cut to its first four; any other length is
        // returned as is.
        if (createTime.length() == 19) {
            createTime = createTime.substring(0, 4);
        }
        return createTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window is not left attached to a destroyed activity.
        if (selectYearDialog != null && selectYearDialog.isShowing())
            selectYearDialog.dismiss();
    }
}
