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
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.CommentItemView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * 我的评价：列出当前用户评价过的商品
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private RelativeLayout rl_back;
	private ListView commentsList;
	private TextView commentNull;
	private ProgressBar progressBar;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycomment);
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("我的评价");
		titleText.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		commentsList = (ListView) findViewById(R.id.commentsList);
		commentNull = (TextView) findViewById(R.id.commentNull);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Runs on the main thread and handles the reply posted from onResume. The progress bar is
		// hidden whatever the outcome.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				switch (msg.what) {
				case Constants2.Tags.MY_COMMENT_TAG:
					String str = ((ResponseInfo) msg.obj).getContent();
					// An empty body is treated as a failed request; the list keeps whatever it
					// showed before.
					if (Utils.isEmpty(str)) {
						ShowToastUtil.showToast(MyCommentActivity.this, "请求出错");
						break;
					}
					String data_str = JSON.parseObject(str).getString("data");
					// A missing data field and an empty JSON array both count as no comments.
					if (Utils.isEmpty(data_str) || "[]".equals(data_str)) {
						commentNull.setVisibility(View.VISIBLE);
						commentsList.setVisibility(View.GONE);
					} else {
						commentNull.setVisibility(View.GONE);
						commentsList.setVisibility(View.VISIBLE);
						JSONArray jsonArray = JSON.parseArray(data_str);
						// 条目点击商品名时把Context当作MyCommentActivity
						CommentItemView item = new CommentItemView(MyCommentActivity.this);
						ListViewAdapter adapter = new ListViewAdapter(jsonArray, item, MyCommentActivity.this);
						commentsList.setAdapter(adapter);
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
		progressBar.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				// The user id is read from the UserInfo singleton when the thread runs.
				ResponseInfo resp = Tools.commongetConnetion("http://shop.example/mobile/index.php?app=user&act=get_my_comments&user_id="
						+ UserInfo.getInstance().getUserId());
				Message msg = Message.obtain();
				msg.what = Constants2.Tags.MY_COMMENT_TAG;
				msg.obj = resp;
				mHandler.sendMessage(msg);
			}
		}.start();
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
