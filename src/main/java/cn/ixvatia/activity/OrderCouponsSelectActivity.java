/*
 * Lists the coupons passed in from the order screen as OrderConpusViewItem rows, without any
 * network fetch. At creation, the intent extras are copied into public static fields so other
 * classes can read them while this screen is open. These extras are a JSON coupon array string
 * plus the order options (region, shipping, surplus, coupons, coin and the three use/selected
 * flags).
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.OrderConpusViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.tsz.afinal.FinalHttp;

/**
 * @function 选择优惠券页面
 * 
 */
public class OrderCouponsSelectActivity extends BaseActivity {
	private static final String TAG = "AddressManagerActivity";
	private ListView listView;
	private RelativeLayout rl_back;
	private TextView submit_btn;
	private TextView title;

	private FinalHttp http;
	private ListViewAdapter adapter;
	private ProgressBar progressBar;
	private String couponArrayStr;
	private JSONArray couponArray;
	private Activity activity;
	private int select_addr_id = 0;
	private static Handler mHandler;
	/**
	 * Every onCreate overwrites these from the intent, and a string is null when its extra is
	 * missing.
	 */
	public static String surplus,region_id,shipping_id,coupons,coin,coin_money;
	public static boolean isUseCoin,isShippingSelected,isUseCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_coupons_select);
		application.getQueueInstance().put(this);
		title = (TextView) this.findViewById(R.id.title_view);
		title.setText("使用优惠券");
		title.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		listView = (ListView) this.findViewById(R.id.listView);
		submit_btn = (TextView) findViewById(R.id.submit_btn);

		activity = this;
		http = new FinalHttp();
		couponArrayStr = getIntent().getStringExtra("couponArrayStr");
		region_id = getIntent().getStringExtra("region_id");
		shipping_id = getIntent().getStringExtra("shipping_id");
		surplus = getIntent().getStringExtra("surplus");
		coupons = getIntent().getStringExtra("coupons");
		coin = getIntent().getStringExtra("coin");
		coin_money = getIntent().getStringExtra("coin_money");
		// Each flag defaults to false when its extra is absent.
		isShippingSelected = getIntent().getBooleanExtra("isShippingSelected", false);
		isUseCoin = getIntent().getBooleanExtra("isUseCoin", false);
		isUseCoupon = getIntent().getBooleanExtra("isUseCoupon", false);
		// The adapter is set only for a non-empty array, so an empty coupon list leaves the list
		// view blank.
		JSONArray array = JSON.parseArray(couponArrayStr);
		if (!Utils.isEmpty(array)) {
			OrderConpusViewItem item = new OrderConpusViewItem(activity);
			adapter = new ListViewAdapter(array, item, activity);
			listView.setAdapter(adapter);
		}
		Log.i("Coupons", couponArrayStr);
		// Going back just finishes this screen, and the static fields keep their last values.
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
