package cn.ixvatia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.OrderGoodsViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 订单详情：订单号由 Common.PUBLIC_ID 传入
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private RelativeLayout rl_back;
	private ProgressBar progressBar;
	private Handler mHandler;

	private TextView orderNum, receiver, telephone, mobilephone, receier_addr, zipcode;
	private TextView status, sendway, payment, add_time, deliver_time, amount;
	private LinearLayout detailList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail);

		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("订单详情");
		titleText.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		orderNum = (TextView) findViewById(R.id.orderNum);
		receiver = (TextView) findViewById(R.id.receiver);
		telephone = (TextView) findViewById(R.id.telephone);
		mobilephone = (TextView) findViewById(R.id.mobilephone);
		receier_addr = (TextView) findViewById(R.id.receier_addr);
		zipcode = (TextView) findViewById(R.id.zipcode);
		status = (TextView) findViewById(R.id.status);
		sendway = (TextView) findViewById(R.id.sendway);
		payment = (TextView) findViewById(R.id.payment);
		add_time = (TextView) findViewById(R.id.add_time);
		deliver_time = (TextView) findViewById(R.id.deliver_time);
		amount = (TextView) findViewById(R.id.amount);
		detailList = (LinearLayout) findViewById(R.id.detailList);

		// Only one kind of message is posted here, so msg.what is not checked. The progress bar is
		// hidden before the result is looked at.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				ResponseInfo resp = (ResponseInfo) msg.obj;
				String content = resp.getContent();
				// An empty body or a status other than "1" shows the no-order toast and leaves
				// every field blank.
				if (Utils.isEmpty(content) || !"1".equals(JSON.parseObject(content).getString("status"))) {
					ShowToastUtil.showToast(mContext, R.string.no_order);
					return;
				}
				showOrder(JSON.parseObject(content).getJSONObject("data"));
			}
		};

		progressBar.setVisibility(View.VISIBLE);
		// Fetched once per creation. Common.PUBLIC_ID is read when the thread runs, so it must
		// hold the order id before this page starts.
		new Thread() {
			public void run() {
				String url = "http://shop.example/mobile/index.php?app=user&act=get_order_info&user_id="
						+ UserInfo.getInstance().getUserId() + "&order_id=" + Common.PUBLIC_ID;
				Message msg = Message.obtain();
				msg.obj = Tools.commongetConnetion(url);
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void showOrder(JSONObject order) {
		orderNum.setText(order.getString("order_sn"));
		receiver.setText(order.getString("consignee"));
		telephone.setText(order.getString("phone_tel"));
		mobilephone.setText(order.getString("phone_mob"));
		// Region and street are joined by one space, e.g. "A" and "B" show as "A B".
		receier_addr.setText(order.getString("region_name") + " " + order.getString("address"));
		zipcode.setText(order.getString("zipcode"));
		// Codes map to labels: 11 awaiting payment, 20 shipping out, 30 shipped, 40 completed, 0
		// cancelled. Any other code leaves the status text as it was.
		String statusCode = order.getString("status");
		if ("11".equals(statusCode)) {
			status.setText("等待支付");
		} else if ("20".equals(statusCode)) {
			status.setText("正在出货");
		} else if ("30".equals(statusCode)) {
			status.setText("已发货");
		} else if ("40".equals(statusCode)) {
			status.setText("交易完成");
		} else if ("0".equals(statusCode)) {
			status.setText("订单已取消");
		}
		sendway.setText(order.getString("shipping_name"));
		payment.setText(order.getString("payment_name"));
		add_time.setText(order.getString("add_time"));
		deliver_time.setText(order.getString("ship_time"));
		// The amount is shown exactly as sent, with only ¥ prepended.
		amount.setText("¥" + order.getString("order_amount"));

		// Clear old rows first so a second call cannot duplicate goods. A missing order_goods
		// array leaves the list empty.
		detailList.removeAllViews();
		JSONArray goods = order.getJSONArray("order_goods");
		for (int i = 0; goods != null && i < goods.size(); i++) {
			OrderGoodsViewItem item = new OrderGoodsViewItem(this);
			item.updateView(goods.getJSONObject(i));
			detailList.addView(item);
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
}
