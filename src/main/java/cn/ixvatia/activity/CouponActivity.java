/*
 * Lists the current user's coupons. onResume starts a thread that fetches the coupon list for
 * UserInfo's user id through Tools.commongetConnetion and posts the ResponseInfo to a handler
 * created on the main thread. The handler parses the content and binds the "data" array to
 * couponList through a ListViewAdapter with CouponItemView rows.
 */
package cn.ixvatia.activity;

import android.app.Activity;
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
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.CouponItemView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * @ClassName: CouponActivity
 * @Description: 优惠券页面
 * 
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	private Activity activity;
	private TextView titleText;
	private RelativeLayout rl_back;
	private ListView couponList;
	private ProgressBar progressBar;
	private TextView orderNull;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon);
		activity = this;
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("优惠券");
		titleText.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		couponList = (ListView)findViewById(R.id.couponList);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// The spinner is hidden on every reply, successful or not.
				progressBar.setVisibility(View.GONE);
				ResponseInfo resp = (ResponseInfo) msg.obj;
				String content = resp.getContent();
				JSONObject jsonObject = JSON.parseObject(content);
				if (jsonObject == null) {// 请求失败时内容为""
					ShowToastUtil.showToast(mContext, resourceTree.getValue("public_request_exception_tip"));
					return;
				}
				String data_str = jsonObject.getString("data");
				// An empty "data" only shows the no-coupon toast and leaves any earlier adapter in
				// place. Otherwise, a COUPON_TAG message parses it as an array and replaces the
				// list's adapter.
				if(Utils.isEmpty(data_str)){
					ShowToastUtil.showToast(mContext, R.string.no_coupon);
				}
				else{
				switch (msg.what) {
				case Constants2.Tags.COUPON_TAG:
					JSONArray jsonArray = JSONArray.parseArray(data_str);
					CouponItemView item = new CouponItemView(activity);
					ListViewAdapter adapter = new ListViewAdapter(jsonArray, item , activity);
					couponList.setAdapter(adapter);
					couponList.setClickable(true);
					break;

				default:
					break;
				}
			}
			};
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request blocks, so it runs off the main thread, and the handler applies the result
		// on the thread it was created on. Because this runs on every resume, the list is fetched
		// again each time the screen returns.
		Thread thread = new Thread() {

			@Override
			public void run() {
				ResponseInfo resp = Tools.commongetConnetion("http://mall.example/mobile/index.php?app=user&act=get_coupon_list&user_id=" + UserInfo.getInstance().getUserId());
				Message msg = Message.obtain();
				msg.what = Constants2.Tags.COUPON_TAG;
				msg.obj = resp;
				mHandler.sendMessage(msg);
				this.interrupt();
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
		}
	}

}
