/*
 * Builds the home screen: a banner gallery, a category grid and three product grids for hot, new
 * and recommended goods. Every onResume and every pull-to-refresh calls initData, which requests
 * the home index with the logged-in user's id or 0. The callback posts the raw JSON to MyHandler.
 * The handler shows or hides each section depending on whether its array is empty and fills it
 * through the display methods. onCreate also saves the device id in the "TrendPushService"
 * preferences before starting MsgReceiveService. Taps on banners and products store the tapped
 * view's id as the goods id and open the detail screen. Category taps set Common.PUBLIC_ID and
 * open the goods list, and the search field opens search.
 */
package cn.ixvatia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.GridViewAdapter;
import cn.ixvatia.adapter.HomeCategoryGridViewAdapter2;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.MyGridView;
import cn.ixvatia.view.RecommendViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evrivel.advertiseview.TPGalleryAdapter;
import com.evrivel.advertiseview.TPGalleryView;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class HomeFragment extends BaseActivity implements View.OnClickListener {
	// 首页各种的view
	private FinalDb db;
	private FinalBitmap fb;
	/**
	 * Section containers that MyHandler shows or hides according to the data. load_finish becomes
	 * visible once any product section is filled.
	 */
	private View home_ads, home_new_view, home_hot_view, home_recommed_view, load_finish;
	private TPGalleryView advertiseView;
	// 分类
	private GridView gridView;
	// 最新的
	private MyGridView productNewView;
	// 最热销
	private MyGridView productHotView;
	// 推荐的
	private MyGridView productRecommendView;
	private EditText searchBtn;
	private Context mContext;
	private PullToRefreshScrollView pull_to_refresh;
	private ProgressBar progressBar;
	/**
	 * Created in onCreate, which runs before onResume issues the first request, so the callback
	 * always has a handler to post to.
	 */
	private Handler mHandler;

	private FinalHttp http;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.home_layout);
		initView();
		mHandler = new MyHandler();
		// 获取设备号
		String mDeviceID = Tools.getLocalDeviceId(getApplicationContext());
		// commit writes synchronously, so the device id is stored before the service is started on
		// the next line.
		SharedPreferences.Editor editor = getSharedPreferences("TrendPushService", Activity.MODE_PRIVATE).edit();
		editor.putString("deviceID", mDeviceID);
		editor.commit();

		// 启动Service
		MsgReceiveService.actionStart(application.getBaseActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stays visible until MyHandler or the failure callback hides it.
		progressBar.setVisibility(View.VISIBLE);
		// 访问网络，获取数据
		initData(mContext);

	}

	private void initView() {
		searchBtn = (EditText) findViewById(R.id.home_search);
		searchBtn.setOnClickListener(this);
		// 首页的广告位
		advertiseView = (TPGalleryView) findViewById(R.id.advertiseview);
		// 推荐的view
		home_recommed_view = findViewById(R.id.home_recommed_view);
		// 最新的view
		home_new_view = findViewById(R.id.home_new_view);
		// 最热销的view
		home_hot_view = findViewById(R.id.home_hot_view);
		// 广告位
		home_ads = findViewById(R.id.home_ads);

		// 分类
		gridView = (GridView) findViewById(R.id.gridView);

		load_finish = findViewById(R.id.view_load_finish);

		// 推荐的
		productRecommendView = (MyGridView) findViewById(R.id.product_recommend_gridview);
		// 最热销的
		productHotView = (MyGridView) findViewById(R.id.product_hot_gridview);
		// 最新的
		productNewView = (MyGridView) findViewById(R.id.product_new_gridview);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		pull_to_refresh = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh);

		// 设置刷新
		pull_to_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// On a pull the central spinner is kept hidden; the pull view is released by
				// onRefreshComplete in the handler or in the failure callback.
				progressBar.setVisibility(View.GONE);
				initData(mContext);
			}
		});

	}

	private void initData(Context mContext) {
		// Each call builds new FinalDb, FinalBitmap and FinalHttp instances, so every resume and
		// every refresh gets fresh ones.
		db = FinalDb.create(mContext);
		fb = FinalBitmap.create(mContext);
		fb.configLoadfailImage(R.drawable.image_loading);
		http = new FinalHttp();
		String url = Tools.genUrl(Constants2.APP.HOME, "get_index");
		// user_id is appended to the URL from Tools.genUrl, for example "&user_id=42" for a
		// logged-in user 42 and "&user_id=0" when logged out.
		if (UserInfo.getInstance().isLogin()) {
			url += "&user_id=" + UserInfo.getInstance().getUserId();
		} else {
			url += "&user_id=0";
		}

		http.get(url, new HomeAjaxCallBack());

	}

	class HomeAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.HOME_TAG;
			msg.obj = t;
			mHandler.sendMessage(msg);

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A connected device points to a server-side problem; otherwise the toast blames the
			// network. Both paths then stop the spinner and the refresh.
			if (Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(HomeFragment.this, "服务器繁忙,请稍后重试");
			} else {
				ShowToastUtil.showToast(HomeFragment.this, "网络出错，请检查网络");
			}
			progressBar.setVisibility(View.GONE);
			pull_to_refresh.onRefreshComplete();
		}

	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int tag = msg.what;
			// The cast happens before the switch, so every message sent here must carry a String,
			// as HomeAjaxCallBack's do.
			String msgStr = (String) msg.obj;
			switch (tag) {
			case Constants2.Tags.HOME_TAG:// 首页数据

				progressBar.setVisibility(View.GONE);
				pull_to_refresh.onRefreshComplete();

				// The five keys are read independently from one response, so any section can be
				// empty while the others still display.
				JSONObject dataObject = JSON.parseObject(msgStr);
				JSONArray hotListArray = dataObject.getJSONArray("hot_list");// 最热销的
				if (!Utils.isEmpty(hotListArray)) {
					home_hot_view.setVisibility(View.VISIBLE);
					displayProduct(hotListArray, "hot_list");
				} else {
					home_hot_view.setVisibility(View.GONE);
				}
				JSONArray newListArray = dataObject.getJSONArray("new_list");// 最新的

				if (!Utils.isEmpty(newListArray)) {
					home_new_view.setVisibility(View.VISIBLE);
					displayProduct(newListArray, "new_list");
				} else {
					home_new_view.setVisibility(View.GONE);
				}

				JSONArray recommendListArray = dataObject.getJSONArray("recommend_list");// 推荐的
				if (!Utils.isEmpty(recommendListArray)) {
					home_recommed_view.setVisibility(View.VISIBLE);
					displayProduct(recommendListArray, "recommend_list");
				} else {
					home_recommed_view.setVisibility(View.GONE);
				}

				JSONArray cateListArray = dataObject.getJSONArray("cate_list");// 分类
				if (!Utils.isEmpty(cateListArray)) {
					gridView.setVisibility(View.VISIBLE);
					displayCateList(cateListArray);
				} else {
					gridView.setVisibility(View.GONE);
				}

				JSONArray adsArray = dataObject.getJSONArray("ads_on");// 广告位的数据
				if (!Utils.isEmpty(adsArray)) {
					home_ads.setVisibility(View.VISIBLE);
					displayAds(adsArray);
				} else {
					home_ads.setVisibility(View.GONE);
				}

				break;
			}
		}

	}

	// 广告图集合
	private void displayAds(JSONArray adsArray) {
		// Keeps only ads whose status is "1" and counts them, so the indicator count equals the
		// number of banners. Statuses 1, 0, 1 give two banners and an indicator of 2.
		int advertiseNum = 0;
		JSONArray adsArrayNew = new JSONArray();
		for (int i = 0; i < adsArray.size(); i++) {
			JSONObject adsData = adsArray.getJSONObject(i);
			if (adsData.getString("status").equals("1")) {
				adsArrayNew.add(adsData);
				advertiseNum = advertiseNum + 1;
			}
		}

		Gallery gallery = advertiseView.getGallery();
		// Registered again on each load. Like the product grids, it uses the tapped view's id as
		// the goods id.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int p2, long arg3) {
				application.setGoodsId(v.getId() + "");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("FromGoodsList", false);
				intent.putExtras(bundle);
				intent.setClass(HomeFragment.this, GoodsDetailActivity.class);
				startActivity(intent);

			}

		});
		TPGalleryAdapter adAdpter = new TPGalleryAdapter(this);
		adAdpter.setRes(adsArrayNew);
		advertiseView.getIndicator().setCount(advertiseNum);
		gallery.setAdapter(adAdpter);
		// Hidden here as well, so a banner load also ends the spinner.
		progressBar.setVisibility(View.GONE);
	}

	// 分类的 1 种
	private void displayCateList(JSONArray cateArray) {
		// The click handler reads the category from the tag of the R.id.text view inside the
		// tapped cell, so the adapter must put the category id there.
		HomeCategoryGridViewAdapter2 cateAdpter = new HomeCategoryGridViewAdapter2(mContext, cateArray);
		gridView.setAdapter(cateAdpter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

				TextView tv = (TextView) view.findViewById(R.id.text);
				// The category reaches the next screen through the static Common.PUBLIC_ID, not
				// through intent extras.
				Common.PUBLIC_ID = tv.getTag() + "";
				Log.i("Tai", Common.PUBLIC_ID);

				Intent intent = new Intent();
				intent.setClass(HomeFragment.this, GoodsListActivity.class);
				startActivity(intent);
			}
		});
	}

	// 热门的,最新的，推荐的
	private void displayProduct(JSONArray data, String typeTag) {
		// typeTag picks the grid that receives a new adapter; a tag other than the three known
		// ones sets no adapter but still runs the steps below.
		RecommendViewItem recommendViewItem = new RecommendViewItem(mContext);
		if ("hot_list".equals(typeTag)) {
			GridViewAdapter hot_adpter = new GridViewAdapter(data, recommendViewItem, mContext);
			productHotView.setAdapter(hot_adpter);
		} else if ("new_list".equals(typeTag)) {
			GridViewAdapter new_adpter = new GridViewAdapter(data, recommendViewItem, mContext);
			productNewView.setAdapter(new_adpter);
		} else if ("recommend_list".equals(typeTag)) {
			GridViewAdapter remmend_adpter = new GridViewAdapter(data, recommendViewItem, mContext);
			productRecommendView.setAdapter(remmend_adpter);
		}

		load_finish.setVisibility(View.VISIBLE);
		// The listeners for all three grids are set on every call, including grids that received
		// no data in this load.
		productNewView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

				onGridViewClick(v);
			}

		});

		productRecommendView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int p2, long arg3) {
				onGridViewClick(v);
			}

		});

		productHotView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
				onGridViewClick(v);
			}

		});
	}

	private void onGridViewClick(View v) {
		// Uses the tapped cell's view id as the goods id, as the banner and history screens do,
		// and marks the entry as not coming from a goods list.
		application.setGoodsId(v.getId() + "");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("FromGoodsList", false);
		intent.putExtras(bundle);
		intent.setClass(HomeFragment.this, GoodsDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		// The search EditText acts as a button: a click opens the search screen instead of
		// starting typing here.
		case R.id.home_search:
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
