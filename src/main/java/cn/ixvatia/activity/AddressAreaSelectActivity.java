/*
 * Lets the user drill down through region levels fetched from the shop server, starting with the
 * parent_id=0 list, and returns the chosen region's name path and id to the caller. Each level is
 * fetched with FinalHttp, and the callbacks forward the JSON text to AddressHandler. The handler
 * routes it by message tag to initProviceList for the first list or to initCityList for deeper
 * ones. One ListView and one adapter serve every level: areaLists stacks the arrays shown so far,
 * selectTexts stacks the label before each pick, and the back button pops both. When a child
 * request answers with a status other than "1", the last tapped region is final and the activity
 * finishes with RESULT_OK.
 */
package cn.ixvatia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.CustomProgressDialog;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.AreaViewItem;
import cn.ixvatia.view.ScrollLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AddressAreaSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private static ProgressBar progressBar;
	private static ListViewAdapter mProviceAdapter;
	private static ListViewAdapter mCityAdapter;
	private static ListViewAdapter mAreaAapter;
	private static ListView mainList;
	private ScrollLayout scrollLayout;
	private Button back;
	private Context mContext;
	private AddressHandler mHandler;
	private FinalHttp http;
	private JSONArray data;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Stack of shown levels: the first entry is the top level and the last is the one on screen.
	 */
	private static LinkedList<JSONArray> areaLists;
	private LinkedList<String> selectTexts = new LinkedList<String>(); // 每选一级之前已选的地区，返回上一级时恢复
	private TextView titleView, tv_area_select;

	/**
	 * region_name and parentId hold the name and id of the most recently tapped row, and they are
	 * read when the child request returns.
	 */
	protected String region_name = "";
	private int parentId;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
        setContentView(R.layout.address_are_select);
		initView();
		mHandler = new AddressHandler();
		http = new FinalHttp();
		progressBar.setVisibility(View.VISIBLE);
		getProviceList();

	}

	private void getProviceList() {
		String provinceURL = "http://shop.example/mobile/index.php?app=Mobile&act=get_area_list_android&parent_id=0";
		http.get(provinceURL, new GetProviceAjaxCallBack());
	}

	/**
	 * Handles the reply to a child request. Status "1" with a non-empty data array pushes that
	 * array as a new level, while an empty array returns and leaves the current level on screen.
	 * Any other status ends the selection, and the current label and parentId become the result
	 * extras.
	 */
	private void initCityList(JSONObject jsonObj) {
		String status = jsonObj.getString("status");
		if ("1".equals(status)) {
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if (Utils.isEmpty(jsonArray))
				return;
			back.setVisibility(View.VISIBLE);
			areaLists.add(jsonArray);
			mProviceAdapter.setList(jsonArray);
			mProviceAdapter.notifyDataSetChanged();
		} else {
			//联动结束时
			Intent intent = new Intent();
			intent.putExtra("select_region_name",tv_area_select.getText().toString().trim());
			intent.putExtra("select_region_id",parentId+"");
			AddressAreaSelectActivity.this.setResult(RESULT_OK, intent);
			AddressAreaSelectActivity.this.finish();
		}
	}

	/**
	 * Looks in data for the entry whose region_id equals parentId and shows its non-empty child
	 * array as a new level. If no entry matches, or each match has an empty child, the whole data
	 * array is pushed instead, unless that array is empty.
	 */
	private void initTownList(JSONObject jsonObj) {
		JSONArray jsonArray = jsonObj.getJSONArray("data");
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject cityObject = jsonArray.getJSONObject(i);
			String clickRegionId = cityObject.getString("region_id");
			if (parentId == Integer.parseInt(clickRegionId)) {
				JSONArray selectCity = cityObject.getJSONArray("child");
				if (Utils.isEmpty(selectCity)) {
					continue;
				} else {
					back.setVisibility(View.VISIBLE);
					areaLists.add(selectCity);
					mProviceAdapter.setList(selectCity);
					mProviceAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
		if (Utils.isEmpty(jsonArray))
			return;
		back.setVisibility(View.VISIBLE);
		areaLists.add(jsonArray);
		mProviceAdapter.setList(jsonArray);
		mProviceAdapter.notifyDataSetChanged();
	}

	class GetProviceAjaxCallBack extends AjaxCallBack<String> {

		public void onStart() {
			super.onStart();
		}

		public void onSuccess(String result) {
			super.onSuccess(result);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.AREA_PROVICE_TAG;
			msg.obj = result;
			mHandler.sendMessage(msg);

		}

		/**
		 * On failure it hides the progress bar and chooses the toast by whether the device has a
		 * network connection.
		 */
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			progressBar.setVisibility(View.GONE);
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}

		}
	}

	/**
	 * Builds the first level. It creates the shared adapter, pushes the array as the first entry
	 * of areaLists, sizes the list to the measured size of scrollLayout and replaces the children
	 * of scrollLayout with it. A status other than "1" shows an error text from resourceTree.
	 */
	private void initProviceList(JSONObject jsonObj) {
		String status = jsonObj.getString("status");
		if ("1".equals(status)) {
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if (Utils.isEmpty(jsonArray))
				return;
			AreaViewItem item = new AreaViewItem(mContext);
			mProviceAdapter = new ListViewAdapter(jsonArray, item, mContext);
			areaLists.add(jsonArray);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			params.height = scrollLayout.getMeasuredHeight();
			params.width = scrollLayout.getMeasuredWidth();
			mainList.setCacheColorHint(Color.WHITE);
			mainList.setSelector(R.layout.category_list_row);
			mainList.setLayoutParams(params);
			mainList.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
			mainList.setDividerHeight(1);
			mainList.setAdapter(mProviceAdapter);
			mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The tapped row's view id is read as the region id and its tag as the region
					// name. That id becomes the parent_id of the next request.
					int parent_id = view.getId();
					region_name = (String) view.getTag(); // 用于拼接选中的字符串
					parentId = parent_id;
					String cityURL = "http://shop.example/mobile/index.php?app=Mobile&act=get_area_list_android&parent_id="
							+ parent_id;
					http.get(cityURL, new GetCityListAjaxCallBack());
				}
			});
			scrollLayout.removeAllViews();
			scrollLayout.addView(mainList);
		} else {
			ShowToastUtil.showToast(mContext, resourceTree.getValue("category_request_error_tip"));
		}
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择地址");
		back = (Button) findViewById(R.id.left_btn);
		back.setVisibility(View.GONE);
		back.setOnClickListener(this);
		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);
		// The list is created in code and attached to scrollLayout only once the first level has
		// loaded.
		mainList = new ListView(this);
		mainList.setDividerHeight(10);
		areaLists = new LinkedList<JSONArray>();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_area_select = (TextView) findViewById(R.id.tv_area_select);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// Pops the current level, restores the label saved before the last pick and shows the
			// previous array, hiding back once only the top level is left. For example, after
			// picking A, areaLists holds [top, children of A] and selectTexts holds [""]. Back
			// then leaves [top], clears the label and hides the button.
			if (areaLists.size() > 0) {
				areaLists.removeLast();
				tv_area_select.setText(selectTexts.removeLast());
				JSONArray jsonArray = areaLists.getLast();
				mProviceAdapter.setList(jsonArray);
				mProviceAdapter.notifyDataSetChanged();
				if (areaLists.size() == 1) {
					back.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	class AddressHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int tag = msg.what;
			String str = (String) msg.obj;
			// The reply is parsed before the switch, so both tags get a parsed object.
			JSONObject jsonObj = JSON.parseObject(str);
			switch (tag) {
			case Constants2.Tags.AREA_PROVICE_TAG:
				progressBar.setVisibility(View.GONE);
				initProviceList(jsonObj);
				break;
			case Constants2.Tags.AREA_CITY_TAG:
				initCityList(jsonObj);// 从省分到市
				Log.i("AddressAreaSelechActivity", str);
				break;
			}

		}
	}

	class GetCityListAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
			// A dialog is created per request and set back to null when the request ends, so the
			// next request builds a new one.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog
						.createDialog(mContext);
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.AREA_CITY_TAG;
			msg.obj = result;
			mHandler.sendMessage(msg);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Saves the label as it was before this pick so back can restore it, then appends the
			// tapped name. For example, tapping A on the first level stores "" and shows "A".
			// Tapping B next stores "A" and shows "AB".
			String select_area = tv_area_select.getText().toString().trim();
			selectTexts.add(select_area);
			tv_area_select.setText(select_area+region_name);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog=null;
			}
			// The toast text depends on whether the device has a network connection: a network
			// error if not, a busy server otherwise.
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}

		}

	}

}
