/*
 * Shows the user's shipping addresses as a list so one can be chosen for an order. Each time the
 * screen resumes, a worker thread fetches the list over HTTP and posts the response to mHandler
 * with what=2. The handler runs on the main thread, reads the JSON "data" field and rebuilds a
 * ListViewAdapter of OrderAddressViewItem rows. The chosen address id arrives in the intent and is
 * kept in a public static field. The add button opens AddressAddActivity, and a delete request
 * posts its reply to the same handler with what=258.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.OrderAddressViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @function 选择收货地址页面
 * 
 */
public class OrderAddressSelectActivity extends BaseActivity {
	private ListView listView;
	private RelativeLayout rl_back;
	private TextView submit_btn;
	private TextView title;
	private Handler mHandler;
	private FinalHttp http;
	private ListViewAdapter adapter;
	private ProgressBar progressBar;
	private static final String TAG = "AddressManagerActivity";
	/**
	 * Static, so other classes can read it; it is set from the "addr_id" extra and is null when
	 * that extra is absent.
	 */
	public static String select_addr_id;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_address_select);
		application.getQueueInstance().put(this);
		select_addr_id = getIntent().getStringExtra("addr_id");

		title = (TextView) this.findViewById(R.id.title_view);
		title.setText("收货地址");
		title.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) this.findViewById(R.id.listView);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the application's shared data before the add form opens, and the "From"
				// extra tells AddressAddActivity it was opened from order selection.
				application.setShareData(null);
				final Intent intent = new Intent();
				intent.setClass(activity, AddressAddActivity.class);
				intent.putExtra("From", "isOrderSelect");
				startActivity(intent);
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Assigned after the click listeners are built, which is fine because they read it only
		// when clicked, after onCreate has finished.
		activity = this;
		http = new FinalHttp();
		// Created on the main thread, so handleMessage runs there and may touch views; it exists
		// before onResume first posts to it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				String data_str = null;
				// For every message except 258, msg.obj is a ResponseInfo; content that is not a
				// JSON object returns early with the list unchanged.
				if (msg.what != 258) {// 258是删除地址的返回信息
					progressBar.setVisibility(View.GONE);
					ResponseInfo resp = (ResponseInfo) msg.obj;
					String content = resp.getContent();
					if (!JSON.isValidObject(content)) {
						return;
					}
					JSONObject obj = JSON.parseObject(content);
					data_str = obj.getString("data");
					// An empty or "[]" data field rebuilds the adapter only if a list was shown
					// before, so stale addresses are replaced; on a first load nothing is set.
					if (Utils.isEmpty(data_str) || "[]".equals(data_str)) {
						if (adapter != null) {
							JSONArray array = JSONArray.parseArray(data_str);
							OrderAddressViewItem item = new OrderAddressViewItem(activity);
							adapter = new ListViewAdapter(array, item, activity);
							listView.setAdapter(adapter);
						}
						return;
					}
				}
				switch (msg.what) {
				case 2:
					JSONArray array = JSONArray.parseArray(data_str);
					if (!Utils.isEmpty(array)) {
						// Registers the context menu again on each non-empty load.
						registerForContextMenu(listView);
						OrderAddressViewItem item = new OrderAddressViewItem(activity);
						adapter = new ListViewAdapter(array, item, activity);
						listView.setAdapter(adapter);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes an address just added in AddressAddActivity appear on
		// return.
		getAddressList();
	}

	/**
	 * 异步获取地址列表
	 */
	public void getAddressList() {
		// The request runs off the main thread because Android forbids network calls there; the
		// result goes back through mHandler.
		new Thread(new Runnable() {
			public void run() {
				ResponseInfo resp = Tools.commongetConnetion("http://mall.example/mobile/index.php?app=user&act=get_address_list&user_id="
						+ UserInfo.getInstance().getUserId());
				Log.i(TAG, "http://mall.example/mobile/index.php?app=user&act=get_address_list&user_id="
						+ UserInfo.getInstance().getUserId());
				Message msg;
				msg = Message.obtain();
				msg.obj = resp;
				msg.what = 2;
				mHandler.sendMessage(msg);
				Thread.currentThread().interrupt();
			}
		}).start();
	}

	/**
	 * The request is sent asynchronously, and its reply is handled by DeleteAddressCallBack.
	 */
	private void deleteAddress(int addr_id) {
		String url = "http://mall.example/mobile/index.php?app=user&act=delete_address&user_id="
				+ UserInfo.getInstance().getUserId() + "&addr_id=" + addr_id;
		http.get(url, new DeleteAddressCallBack());
	}

	/**
	 * On success, passes the raw reply string to mHandler as what=258, which skips the
	 * ResponseInfo parsing; on failure, shows a "server busy" toast.
	 */
	class DeleteAddressCallBack extends AjaxCallBack<String> { // 删除地址

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			Message msg = Message.obtain();
			msg.what = 258;
			msg.obj = t;
			Log.i(TAG, "删除返回的数据" + msg.obj.toString());
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ShowToastUtil.showToast(OrderAddressSelectActivity.this, "服务器繁忙");
		}
	}
}
