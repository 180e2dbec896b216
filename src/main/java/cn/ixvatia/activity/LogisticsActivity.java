/*
 * Shows the signed-in user's orders for tracking. Each onResume shows the progress bar and starts
 * a thread that requests the order list for the UserInfo user id. The thread posts the response to
 * the UI-thread handler as what 1. The handler hides the bar and shows a toast when the data field
 * is empty or "[]". Otherwise it binds the array to the ListView through a ListViewAdapter built
 * with a LogisticsItem row view.
 */
package cn.ixvatia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.ixvatia.view.LogisticsItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class LogisticsActivity  extends BaseActivity implements View.OnClickListener{
	private TextView titleText;
	private RelativeLayout rl_back;
	private Handler mHandler;
	private ProgressBar progressBar;
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics);
		titleText=(TextView) findViewById(R.id.title_view);
		titleText.setText("物流跟踪");
		titleText.setVisibility(View.VISIBLE);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		list=(ListView) findViewById(R.id.logisticList);
		
		// Built on the main thread, so the adapter is set on the UI thread. The content is parsed
		// before the what check, so every message sent here must carry a ResponseInfo.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				ResponseInfo resp = (ResponseInfo) msg.obj;
				String content = resp.getContent();
				String data_str=JSON.parseObject(content).getString("data");
				if (Utils.isEmpty(data_str)||data_str.equals("[]")) {
					ShowToastUtil.showToast(mContext, R.string.no_order);

				} else {
					
					switch (msg.what) {
					case 1:
						JSONArray jsonArray = JSONArray.parseArray(data_str);
						LogisticsItem item=new LogisticsItem(LogisticsActivity.this);
						ListViewAdapter adapter=new ListViewAdapter(jsonArray, item, LogisticsActivity.this);
						list.setAdapter(adapter);
						break;
						default:
							break;
					}
				}
			}
		};
	}
	@Override
	protected void onResume() {
		super.onResume();
		progressBar.setVisibility(View.VISIBLE);
		// Started again on every resume, so coming back to the screen reloads the list and shows
		// the bar until the response arrives.
		Thread thread=new Thread(){
			@Override
			public void run() {
				ResponseInfo resp = Tools
						.commongetConnetion("http://shop.example/mobile/index.php?app=user&act=get_order_list"
								+ "&user_id="
								+ UserInfo.getInstance().getUserId());
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = resp;
				mHandler.sendMessage(msg);
				interrupt();
			}
		};
		thread.start();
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

}
