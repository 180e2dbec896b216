/*
 * Shows the goods the user has viewed, read as a comma-separated id list from the "history" shared
 * preferences. Each time the screen resumes it reloads that list and, unless it is empty, fetches
 * all listed goods from the backend in one GET request. The network callback passes the raw
 * response to MyHandler, which parses the "data" array, reorders it to follow the stored ids from
 * last to first, and binds it to the list. Tapping a row stores that row view's id as the current
 * goods id and opens the detail screen.
 */
package cn.ixvatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.HistoryViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
	private ListView list;
	private RelativeLayout rl_back;
	private ProgressBar progressBar;
	private TextView titleText;
	private ListViewAdapter adapter;
	/**
	 * Reused across loads; handleMessage clears it before refilling so repeated resumes do not
	 * stack duplicate rows.
	 */
	private JSONArray historyList = new JSONArray();
	private String historyString;
	/**
	 * Set in onResume and read later in handleMessage to order the server's results, so it must
	 * match the string sent in the request.
	 */
	private String[] ids;
	private MyHandler mhandler;
	private FinalHttp http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("浏览历史");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		http = new FinalHttp();
		mhandler = new MyHandler();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int p2, long arg3) {
				// The row view's id is taken as the goods id, and the detail screen is told the
				// user did not come from a goods list.
				application.setGoodsId(v.getId() + "");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("FromGoodsList", false);
				intent.putExtras(bundle);
				intent.setClass(HistoryActivity.this, GoodsDetailActivity.class);
				startActivity(intent);

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		progressBar.setVisibility(View.VISIBLE);
		historyString = getSharedPreferences("history", MODE_PRIVATE).getString("historyString", "");
		Log.i("TAG", "历史浏览---》" + historyString);
		ids = historyString.split(",");
		if ("".equals(historyString)) {
			ShowToastUtil.showToast(HistoryActivity.this, "您还没有浏览过商品");
			progressBar.setVisibility(View.GONE);
		} else {
			// The stored string is sent unchanged as goods_ids, so the ids reach the server in the
			// order they were saved.
			String historyURL = "http://shop-backend.example/mobile/index.php?app=goods&act=get_history_list&goods_ids="
					+ historyString;
			Log.i("TAG", "historyURL---》" + historyURL);
			http.get(historyURL, new HistoryListCallBack());
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}

	class HistoryListCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// The response is not parsed here but handed to the handler, where the views are
			// updated.
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.HISTORY_TAG;
			msg.obj = t;
			mhandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ShowToastUtil.showToast(HistoryActivity.this, "获取浏览历史失败");
			progressBar.setVisibility(View.GONE);
		}

	}

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden before parsing, so it is gone even when the result turns out
			// empty.
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case Constants2.Tags.HISTORY_TAG:
				historyList.clear();
				String historyStr = (String) msg.obj;
				String data_str = JSON.parseObject(historyStr).getString("data");
				// The literal "[]" check treats an empty JSON array in "data" as no history.
				if (!Utils.isEmpty(data_str) && !("[]".equals(data_str))) {

					JSONArray array = JSON.parseArray(data_str);
					if (Utils.isEmpty(array)) {
						ShowToastUtil.showToast(HistoryActivity.this, "历史浏览为空");
						break;
					}

					// 按 ids 倒序整理返回的商品
					int idsLength = ids.length;
					// Walks the stored ids from last to first and, for each, takes the first
					// response item with that goods_id. For stored "3,7,5" and a response ordered
					// [5,3,7], the list becomes 5,7,3. Ids missing from the response are skipped,
					// and an id stored twice adds the same item twice.
					for (int i = idsLength - 1; i >= 0; i--) {
						for (int j = 0; j < array.size(); j++) {
							if (ids[i].equals(array.getJSONObject(j).getString("goods_id"))) {
								historyList.add(array.getJSONObject(j));
								break;
							}
						}
					}
					for (int i = 0; i < historyList.size(); i++) {
						Log.i("TAG", "historyList" + i + ":" + historyList.getJSONObject(i).getString("goods_id"));
					}
					HistoryViewItem item = new HistoryViewItem(HistoryActivity.this);
					// A new adapter is built on every load instead of refreshing an old one.
					adapter = new ListViewAdapter(historyList, item, HistoryActivity.this);
					list.setAdapter(adapter);

				} else {
					ShowToastUtil.showToast(HistoryActivity.this, "历史浏览为空");
				}
				break;

			}
		}

	}
}
