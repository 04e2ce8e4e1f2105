/*
 * Shows a paged list of articles for the category passed in the "functionType" extra, and opens a
 * tapped article in IndexImageWebActivity. Work starts as LoadDataThread jobs tagged with a mode
 * constant. getDataFunction picks the request by that mode, and httpHandlerResultData branches on
 * msg.what to rebuild the list, append a page, or update one item's read status. nPage and
 * indexImage are shared between the listeners and these callbacks, so a read-status reload targets
 * the item tapped last.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.XListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页文章列表
 */
public class XListActivity extends BaseActivity {
	/**
	 * 首页文章列表
	 */
	public XListView dataListView;
	/**
	 * 标题
	 */
	public TextView titleText;

	/**
	 * 左上角返回按钮
	 */
	public ImageButton topLeftImage;

	/**
	 * Backing list for xListAdapter; it is replaced on the initial load and on refresh, and
	 * appended to on load-more.
	 */
	private List<IndexImage> dataList;
	private XListAdapter xListAdapter;

	/**
	 * 传过来的类型
	 */
	private String functionType;

	/**
	 * Mode codes passed to LoadDataThread and matched against msg.what; TO_CHANGE_READ_STATUS also
	 * serves as the startActivityForResult request code.
	 */
	private static final int REFRESH = 0;
	private static final int INIT_DATA = 1;
	private static final int LOAD_MORE = 2;
	public static final int TO_CHANGE_READ_STATUS = 3;
	/**
	 * Page size sent to the server; a response with exactly this many items is taken to mean
	 * another page may exist.
	 */
	private static final int QUERY_SIZE = 10;

	/**
	 * 查询数据页数
	 */
	private int nPage = 1;

	/**
	 * Item tapped most recently; getDataFunction and httpHandlerResultData read it when its read
	 * status is reloaded.
	 */
	private IndexImage indexImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlist);
		ButterKnife.bind(this);
		functionType = getIntent().getStringExtra("functionType");
		// The "主题教育" category is titled "专题教育"; any other type is shown as it is.
		if ("主题教育".equals(functionType)) {
			titleText.setText("专题教育");
		} else {
			titleText.setText(functionType);
		}
		titleText.setVisibility(View.VISIBLE);
		// 左上角返回按钮
		topLeftImage.setVisibility(View.VISIBLE);
		dataListView.setXListViewListener(ixListViewListener);
		dataListView.setOnItemClickListener(onItemClickListener);

		// This progress dialog is closed in httpHandlerResultData once the first page is shown.
		DialogShow.showRoundProcessDialog(XListActivity.this);
		new Thread(new LoadDataThread(INIT_DATA)).start();

	}

	public void onClick(View v) {
		finish();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are one ahead of dataList indices here: position 1 reads element 0.
			indexImage = dataList.get(position - 1);
			Intent intent = new Intent(XListActivity.this,
					IndexImageWebActivity.class);
			intent.putExtra("url", indexImage.url);
			intent.putExtra("icon", indexImage.vcPath);
			intent.putExtra("title", functionType);
			intent.putExtra("nShared", indexImage.nShared);
			intent.putExtra("describe", indexImage.vcDescribe);

			// The result brings control back to onActivityResult, which refreshes this item's read
			// status.
			startActivityForResult(intent, TO_CHANGE_READ_STATUS);
		}
	};

	private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Refresh restarts from the first page, and the whole list is rebuilt when the result
			// arrives.
			nPage = 1;
			DialogShow.showRoundProcessDialog(XListActivity.this);
			new Thread(new LoadDataThread(REFRESH)).start();
		}

		@Override
		public void onLoadMore() {
			// The page number is advanced before the request, because getDataFunction reads
			// this.nPage rather than its nPage parameter.
			nPage = nPage + 1;
			new Thread(new LoadDataThread(LOAD_MORE)).start();
		}
	};

	@Override
	protected Map<String, JSONObject> getDataFunction(int in, int nPage,
			int ONE_PAGE_QUERY_MAX, Object para) {
		// Read-status requests use the id of the last tapped item; every other mode fetches the
		// news page for functionType, the current page, QUERY_SIZE and the committee id.
		if (in == TO_CHANGE_READ_STATUS) {
			return HttpDataService.getSingleReadStatus(String
					.valueOf(indexImage.nId));
		}
		return HttpDataService.getNews(functionType,
				String.valueOf(this.nPage), String.valueOf(QUERY_SIZE), App.nCommitteeId
						+ "", "");
	}

	@Override
	protected void httpHandlerResultData(Message msg, JSONObject jsonRoot) {
		// Read-status results only change the tapped item's nStatus and repaint the list; they
		// carry no list of items.
		if(msg.what==TO_CHANGE_READ_STATUS){
			indexImage.nStatus=jsonRoot.optInt("result");
			xListAdapter.notifyDataSetChanged();
			return;
		}

		JSONArray jsonArray = jsonRoot.optJSONArray("objects");
		Gson gson = new Gson();
		List<IndexImage> list = gson.fromJson(jsonArray.toString(),
				new TypeToken<List<IndexImage>>() {
				}.getType());

		switch (msg.what) {
			case REFRESH:
				dataListView.stopRefresh();
				// 刷新与初始化共用后续处理
			case INIT_DATA:
				if (list.size() == 0) {
					Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
				}
				dataList = new ArrayList<>();
				dataList.addAll(list);
				xListAdapter = new XListAdapter(XListActivity.this, dataList);
				dataListView.setAdapter(xListAdapter);
				// Load-more stays enabled only after a full page: 10 items enable it, 7 disable
				// it.
				dataListView.setPullLoadEnable(list.size() == QUERY_SIZE ? true
						: false);
				DialogShow.closeDialog();
				break;
			case LOAD_MORE:
				// Appends to the existing list so that earlier pages stay visible.
				dataList.addAll(list);
				xListAdapter.notifyDataSetChanged();
				dataListView.setPullLoadEnable(list.size() == QUERY_SIZE ? true
						: false);
				DialogShow.closeDialog();
				break;
			default:
				dataListView.setPullLoadEnable(list.size() == QUERY_SIZE ? true
						: false);
				DialogShow.closeDialog();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Reloads the read status only for a logged-in user whose article screen returned
		// RESULT_OK.
		if (App.getInstance().getLoginStatus() && resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_CHANGE_READ_STATUS:
				new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
