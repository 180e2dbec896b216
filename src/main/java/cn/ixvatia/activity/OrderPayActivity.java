package cn.ixvatia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;

import onlinepay.PayClient;

/**
 * @function 订单支付页面
 * 
 */
@SuppressLint("HandlerLeak")
public class OrderPayActivity extends BaseActivity {
	private TextView title;
	private RelativeLayout rl_back;
	private TextView tv_order_sn;
	private TextView tv_order_amount;
	private RelativeLayout alipay;

	private String order_amount;
	private String order_sn;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Order number and amount come from the launching intent and are passed unchanged to
		// PayClient.pay.
		order_amount = getIntent().getStringExtra("order_amount");
		order_sn = getIntent().getStringExtra("order_sn");

		title = (TextView) findViewById(R.id.title_view);
		title.setText("订单支付");
		title.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
		tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
		tv_order_sn.setText(order_sn);
		tv_order_amount.setText("¥" + order_amount);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only a result equal to PayClient.PAID counts as success. Anything else,
				// including null, shows the cancelled toast. On success the whole layout is
				// replaced, which removes the pay row.
				if (PayClient.PAID.equals(msg.obj)) {
					// 支付成功
					setContentView(R.layout.activity_pay_success);
					findViewById(R.id.btn_pay_finished).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else {
					ShowToastUtil.showToast(OrderPayActivity.this, R.string.pay_is_canceled);
				}
			}
		};

		// 在线支付
		alipay = (RelativeLayout) findViewById(R.id.alipay);
		alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pay runs off the main thread and its result is posted back through mHandler.
				// Every tap starts a separate call.
				new Thread() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.obj = PayClient.pay(order_sn, order_amount);
						mHandler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

}
