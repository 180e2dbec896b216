/*
 * Runs the goods search screen: a typed keyword, a hot keyword or a history entry goes through
 * doSearch, which clears the result list, records the keyword in history and requests page 1 of
 * matches. Network callbacks pass raw response text to mHandler as Message codes, and the handler
 * parses the JSON "data" array into the shared goodsList shown by ListViewAdapter. Once the list
 * is scrolled to its last row and comes to rest, the next page is posted through PostConnection
 * and appended under code 22. Search history lives in SharedPreferences as one "||"-joined string
 * that flushHistorySearch reads back into the history list.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.adapter.SearchHistoryListAdapter;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.PostConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.view.FlowLayout;
import cn.ixvatia.view.GoodsListViewItem2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	protected static final String TAG = "SearchActivity";
	private TextView searchBtn;
	private EditText et_search;
	private ListView searchResultList, history_list;
	private LinearLayout hot_search_label,ll_hot_search;
	private RelativeLayout rl_show_his_list;
	/**
	 * Accumulates every goods object of the current search across pages; doSearch empties it and
	 * the handler appends to it, so the adapter and the scroll check both read this one array.
	 */
	private JSONArray goodsList;
	/**
	 * Static, so it keeps the last searched keyword; onScrollStateChanged sends it again with each
	 * next-page request.
	 */
	public static String keyword;
	private Context mContext;
	private FinalHttp http;
	private ListViewAdapter adapter;
	private Handler mHandler;
	private List<ResolveInfo> activities;
	private int pageTotal;
	private TextView tv_hot_search1,tv_hot_search2,tv_hot_search3,tv_hot_search4,tv_hot_search5,tv_hot_search6; 
    private TextView tv_search_history_null;
    private FlowLayout fl_hot_search;
	private List<String> hotList;
	/**
	 * Index of the last visible result row, set in onScroll and compared with goodsList's last
	 * index before loading more.
	 */
	private int lastItem = 0;
	private boolean isBottom = false;
	private int lastGoodsId = 0;
	/**
	 * Page number of the last requested result page; doSearch sets it to 1 and each load-more
	 * request pre-increments it.
	 */
	private  int page = 1;
	private  int pageLimit = 20;
	private SharedPreferences sp;
	private SearchHistoryListAdapter historyAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		mContext = this;
		http = new FinalHttp();
		application.getQueueInstance().put(this);
		searchBtn = (TextView) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		searchResultList = (ListView) findViewById(R.id.search_result_list);
		rl_show_his_list=(RelativeLayout) findViewById(R.id.rl_show_history_list);
		ll_hot_search=(LinearLayout) findViewById(R.id.ll_hot_search);
        tv_search_history_null = (TextView) findViewById(R.id.tv_search_history_null);
        history_list = (ListView) findViewById(R.id.lv_history_search);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);
		fl_hot_search=(FlowLayout) findViewById(R.id.fl_hot_search);
        tv_hot_search1=(TextView) findViewById(R.id.tv_search1);
        tv_hot_search2=(TextView) findViewById(R.id.tv_search2);
        tv_hot_search3=(TextView) findViewById(R.id.tv_search3);
        tv_hot_search4=(TextView) findViewById(R.id.tv_search4);
        tv_hot_search5=(TextView) findViewById(R.id.tv_search5);
        tv_hot_search6=(TextView) findViewById(R.id.tv_search6);
        tv_hot_search1.setOnClickListener(this);
        tv_hot_search2.setOnClickListener(this);
        tv_hot_search3.setOnClickListener(this);
        tv_hot_search4.setOnClickListener(this);
        tv_hot_search5.setOnClickListener(this);
        tv_hot_search6.setOnClickListener(this);
        
		searchResultList.setOnScrollListener(this);
		searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// Uses the clicked row view's id as the goods id, then hands it to the application
				// before opening the detail screen.
				String goodsId = String.valueOf(view.getId());
				application.setGoodsId(goodsId);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("FromGoodsList", false);
				intent.putExtras(bundle);
				intent.setClass(SearchActivity.this, GoodsDetailActivity.class);
				startActivity(intent);
			}
		});
		
		// Loads the hot keywords, then fills the history list, which also assigns sp;
		// saveHistorySearch and the clear-history click depend on sp being set here.
		getHotSearchKey();
		flushHistorySearch();
		PackageManager pm = getPackageManager();
		// Lists the activities that can handle a speech recognition intent; speech results come
		// back through onActivityResult.
		activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		goodsList = new JSONArray();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Opens the detail screen for whatever goods id the application already holds,
				// marked as not coming from the goods list.
				case 3: {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("FromGoodsList", false);
					intent.putExtras(bundle);
					intent.setClass(SearchActivity.this, GoodsDetailActivity.class);
					startActivity(intent);
					break;
				}
				case 6:
					String backStr = (String) msg.obj;
					// Takes the "data" field from the first-page response; a missing field makes
					// parseArray return null, which the next check treats like an empty result.
					String search_data = JSON.parseObject(backStr).getString("data");
					JSONArray jsonArray = JSON.parseArray(search_data);
					if (jsonArray == null || jsonArray.size() == 0){
						ShowToastUtil.showToast(mContext, "没有搜索到商品");
					}else {
						ll_hot_search.setVisibility(View.GONE);
						for(int i=0;i<jsonArray.size();i++){
							goodsList.add(jsonArray.get(i));
						}
						// Keeps the goods_id of the last row in the list; for example, after
						// appending 20 items the value comes from goodsList index 19.
						lastGoodsId = goodsList.getJSONObject(goodsList.size() - 1).getIntValue("goods_id");
						GoodsListViewItem2 items = new GoodsListViewItem2(mContext);
						// A new adapter is built over the shared goodsList on every search result;
						// doSearch clears goodsList before each search.
						adapter = new ListViewAdapter(goodsList, items ,mContext);
						searchResultList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
					
				case 22:
					// A parse failure, or a response without content, is caught below and leaves
					// goodsList and the adapter as they were.
					try{
						Object msgObj = msg.obj;
						if(msgObj!=null){
							JSONObject more_obj = JSON.parseObject(((ResponseInfo) msg.obj).getContent());
							JSONArray jArray = JSON.parseArray(more_obj.getString("data"));
							// An empty next page means the end of the results, so only a toast is
							// shown and the list is not touched.
							if (jArray == null || jArray.size() == 0) {
								ShowToastUtil.showToast(mContext, "已全部加载完成");
							} else {
								
								for(int i=0;i<jArray.size();i++){
									goodsList.add(jArray.get(i));
								}
								lastGoodsId = goodsList.getJSONObject(goodsList.size() - 1).getIntValue("goods_id");
								adapter.setList(goodsList);
								adapter.notifyDataSetChanged();
							}
						}
						
					}catch (Exception e) {

					}
					break;
				case Constants2.Tags.HOT_SEARCH:
					JSONObject jobject = JSON.parseObject((String) msg.obj);
					String hot_data = jobject.getString("data");
					// The literal "[]" check skips parsing when the server sends an empty array as
					// text.
					if (!Utils.isEmpty(hot_data) && !hot_data.equals("[]")) {
						JSONArray hotArray = JSON.parseArray(hot_data);
						if (!Utils.isEmpty(hotArray) && hotArray.size() > 0) {
							fl_hot_search.setVisibility(View.VISIBLE);
							for (int i = 0 ; i < hotArray.size(); i++){
								JSONObject hot_obj = hotArray.getJSONObject(i);
								// Appends to hotList without clearing it first, then hands the
								// whole list to setHotWordContent, which uses at most its first
								// six entries.
								hotList.add(hot_obj.getString("search_name"));
							}
							setHotWordContent(hotList);
						}
					}
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Starts a fresh hotList and fetches the hot keywords; the reply is posted to the handler by
	 * GetHotSearchCallBack.
	 */
	private void getHotSearchKey() {
		hotList = new ArrayList<String>();
		String url = "http://shop.example/mobile/index.php?app=search&act=get_keywords";
		Log.i(TAG, url);
		http.get(url, new GetHotSearchCallBack());
	}
	
	
	/**
	 * 设置子热搜内容
	 * @param  hotList
	 */
	private void setHotWordContent(List<String> hotList) {
		// Fills the six hot keyword slots in order and hides the slots past the list size; for
		// example, with 4 words slots 5 and 6 are hidden, and with an empty list nothing changes.
		if(hotList.size() >= 6){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setText(hotList.get(1).toString());
			tv_hot_search3.setText(hotList.get(2).toString());
			tv_hot_search4.setText(hotList.get(3).toString());
			tv_hot_search5.setText(hotList.get(4).toString());
			tv_hot_search6.setText(hotList.get(5).toString());
		}else if(hotList.size() == 5){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setText(hotList.get(1).toString());
			tv_hot_search3.setText(hotList.get(2).toString());
			tv_hot_search4.setText(hotList.get(3).toString());
			tv_hot_search5.setText(hotList.get(4).toString());
			tv_hot_search6.setVisibility(View.GONE);
		}else if(hotList.size() == 4){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setText(hotList.get(1).toString());
			tv_hot_search3.setText(hotList.get(2).toString());
			tv_hot_search4.setText(hotList.get(3).toString());
			tv_hot_search5.setVisibility(View.GONE);
			tv_hot_search6.setVisibility(View.GONE);
		}else if(hotList.size() == 3){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setText(hotList.get(1).toString());
			tv_hot_search3.setText(hotList.get(2).toString());
			tv_hot_search4.setVisibility(View.GONE);
			tv_hot_search5.setVisibility(View.GONE);
			tv_hot_search6.setVisibility(View.GONE);
		}else if(hotList.size() == 2){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setText(hotList.get(1).toString());
			tv_hot_search3.setVisibility(View.GONE);
			tv_hot_search4.setVisibility(View.GONE);
			tv_hot_search5.setVisibility(View.GONE);
			tv_hot_search6.setVisibility(View.GONE);
		}else if(hotList.size() == 1){
			tv_hot_search1.setText(hotList.get(0).toString());
			tv_hot_search2.setVisibility(View.GONE);
			tv_hot_search3.setVisibility(View.GONE);
			tv_hot_search4.setVisibility(View.GONE);
			tv_hot_search5.setVisibility(View.GONE);
			tv_hot_search6.setVisibility(View.GONE);
		}
	}

	/**
	 * 对URL参数做编码
	 */
	private static String encodeParam(String value) {
		try {
			// UTF-8 encoding turns characters outside the URL-safe set into %XX escapes, so a
			// Chinese keyword can travel in the query string.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private void doSearch() {
		goodsList.clear();
		// goodsList is cleared before the empty check, so an empty keyword also empties the
		// backing list; the list is told, so a scroll asks for no row that is gone.
		if (!Utils.isEmpty(adapter)) {
			adapter.notifyDataSetChanged();
		}
		keyword = String.valueOf(et_search.getText());
		// The keyword comes straight from the text box, so a blank box stops here with a toast and
		// no request, after the list has already been cleared above.
		if(Utils.isEmpty(keyword.toString())){
			Toast.makeText(getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// All spaces are removed before encoding, so "red tea" is sent as "redtea".
			page = 1;
			// History is saved before the request is made, so a keyword is recorded even when the
			// search then fails or finds nothing.
			saveHistorySearch(keyword);
			String url = "http://shop.example/mobile/index.php?app=search&act=search&search_name=" + encodeParam(keyword.replace(" ", "")) + "&page=" + page + "&limit=" + pageLimit;
			Log.i(TAG, url);
			http.get(url, new GetSearchAjaxCallBack());
			searchResultList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the hot keywords again on every resume; the reply arrives as a HOT_SEARCH
		// message.
		String hotURL = "http://shop.example/mobile/index.php?app=search&act=get_keywords";
		http.get(hotURL, new GetHotSearchAjaxCallBack());
		
	}
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.btn_clear_history:
				// sp is assigned in flushHistorySearch, which onCreate runs. commit writes synchronously.
				SharedPreferences.Editor edit = sp.edit();
				edit.remove("search_history");
				edit.commit();
				// Re-reads the now empty history so the list is hidden and the empty-history text
				// is shown.
				flushHistorySearch();
			break;
		case R.id.tv_search1:
			// 热搜词和搜索按钮一样搜索：从第一页起，关键字供翻页和标红
			et_search.setText(tv_hot_search1.getText().toString().trim());
			doSearch();
			break;
		case R.id.tv_search2:
			et_search.setText(tv_hot_search2.getText().toString().trim());
			doSearch();
			break;
		case R.id.tv_search3:
			et_search.setText(tv_hot_search3.getText().toString().trim());
			doSearch();
			break;
		case R.id.tv_search4:
			et_search.setText(tv_hot_search4.getText().toString().trim());
			doSearch();
			break;
		case R.id.tv_search5:
			et_search.setText(tv_hot_search5.getText().toString().trim());
			doSearch();
			break;
		case R.id.tv_search6:
			et_search.setText(tv_hot_search6.getText().toString().trim());
			doSearch();
			break;
		case R.id.search_btn:
			doSearch();
			break;
		default:break;
		}
	}

	// 按搜索按钮搜索提交事件

	class GetSearchAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = 6;
			ll_hot_search.setVisibility(View.GONE);
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ShowToastUtil.showToast(mContext, "服务器忙，请稍候再试");
		}
	}
	
	/**
	 * Handles the hot keyword reply fetched in onResume and reports failures with a toast.
	 */
	class GetHotSearchAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.HOT_SEARCH;
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A failure with a live network is reported as a busy server; with no network a
			// network error is shown.
			if (Tools.isNetworkConnected(SearchActivity.this))
				ShowToastUtil.showToast(mContext, "服务器忙，请稍候再试");
			else
				ShowToastUtil.showToast(mContext, "网络错误");
		}
	}
	
		/**
		 * Handles the hot keyword reply fetched from onCreate; it logs the body and posts it under
		 * code 105, and a failure shows nothing.
		 */
		class GetHotSearchCallBack extends AjaxCallBack<String> {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Message msg = Message.obtain();
				msg.what = 105 ;
				msg.obj = t;
				Log.i("SearchActivity",msg.obj.toString());
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		}

	/**
	 * Request code checked in onActivityResult to tell a speech recognition result from other
	 * results.
	 */
	private static final int REQUEST_CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// 取得语音的字符
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Copies the recognized phrases into an array for the dialog; picking one only fills
			// the search box, and the user still starts the search.
			String[] content = new String[results.size()];
			final String[] contents = results.toArray(content);
			new AlertDialog.Builder(mContext).setTitle("您要搜索的是：")
					.setItems(contents, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String result = contents[which];
							et_search.setText(result);
						}
					}).show();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, first visible 15 with 5 visible gives 19,
		// and with 20 rows in total the bottom is reached.
		lastItem = (firstVisibleItem + visibleItemCount) - 1;
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			isBottom = true;
		}
			lastItem = (firstVisibleItem + visibleItemCount) - 1;
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				isBottom = true;
			}
	}
	
	  /**
     * 显示搜索历史记录
     */
	private void flushHistorySearch() {
		// Also assigns sp, which saveHistorySearch and the clear-history click use, so this must
		// run before either of them.
		sp = getSharedPreferences("search_history_config", MODE_PRIVATE);
		String history_str = sp.getString("search_history", "");
		final List<String> historyList = getListFromHistoryStr(history_str);
		// An empty stored string gives an empty list, which hides the history list and shows the
		// empty-history message.
		if (historyList==null || historyList.size()==0) {
			rl_show_his_list.setVisibility(View.GONE);
			tv_search_history_null.setVisibility(View.VISIBLE);
		} else {
			rl_show_his_list.setVisibility(View.VISIBLE);
			tv_search_history_null.setVisibility(View.GONE);
			historyAdapter = new SearchHistoryListAdapter(this, historyList);
			history_list.setDivider(null);
			history_list.setAdapter(historyAdapter);
			//调整listView高度
			setListViewSize(history_list);
		}
		// The click listener reads historyAdapter when clicked, so it always picks the entry from
		// the latest adapter built above.
		history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (SearchActivity.this.historyAdapter!=null) {
					String searchKey = (String) SearchActivity.this.historyAdapter.getItem(position);
					et_search.setText(searchKey);
					doSearch();
				}
			}
		});
	}
	/**
	 * 调整listView高度
	 * @param listView
	 */
	private void setListViewSize(ListView listView) {
		// Gives the history list a fixed height measured from its rows, so it shows them without
		// its own scrolling.
		if(listView==null || historyAdapter==null) {
			return;
		}
		int totalHeight = 0;
		// Measures at most 10 rows; for example, 12 entries at 40 px each with a 1 px divider give
		// 10*40 + 11*1 = 411 px.
		int listCount = historyAdapter.getCount()>=10?10:historyAdapter.getCount();
		for (int i = 0; i < listCount; i++) {
			View listItem = historyAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = (listView.getDividerHeight() * (historyAdapter.getCount() - 1)) + totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 把搜索过的关键字记进搜索历史（以"||"分隔，与 getListFromHistoryStr 读的一样），并刷新历史列表
	 */
	private void saveHistorySearch(String word) {
		// Reads the stored history and appends the word only if it is not already there, so each
		// keyword is kept once, in the order it was first searched.
		List<String> historyList = getListFromHistoryStr(sp.getString("search_history", ""));
		if (!historyList.contains(word)) {
			historyList.add(word);
			// Joins with "||", the same separator getListFromHistoryStr splits on; for example,
			// [tea, rice] is stored as "tea||rice".
			sp.edit().putString("search_history", TextUtils.join("||", historyList)).commit();
			flushHistorySearch();
		}
	}

	/**
	 * 历史纪录字符转为历史纪录列表
	 * @param history_str
	 * @return
	 */
	private List<String> getListFromHistoryStr(String history_str) {
		List<String> dataList = new ArrayList<String>();
		// An empty string stands for no history, since splitting "" would give one empty entry.
		if (!"".equals(history_str)) {
			// The bars are escaped because split takes a regular expression; "a||b" gives [a, b].
			String[] history = history_str.split("\\|\\|");
			for (int i=0; i<history.length; i++) {
				dataList.add(history[i].toString());
			}
		}
		return dataList;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Utils.isEmpty(adapter);
			// Loads more only when the list rests with goodsList's last row visible; for example,
			// with 20 goods and lastItem 19 it asks for the next page of 20.
			if (lastItem == (goodsList.size())-1 && isBottom) {
				//加载下一页数据
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("search_name", keyword);
				// The page value is incremented before it is sent, so the first load-more asks
				// for page 2; doSearch starts each new search at page 1 again.
				paramMap.put("page", ++page);
				paramMap.put("limit", pageLimit);
				// The response comes back to mHandler under code 22, where the rows are appended
				// to goodsList.
				PostConnection connection = new PostConnection(mHandler, paramMap, 22);
				connection.setApp("search");
				connection.setAction("search");
				connection.execute(new Void[] { null });
			}
			break;
		}
		
	}
}
