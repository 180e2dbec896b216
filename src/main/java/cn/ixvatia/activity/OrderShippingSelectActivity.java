package cn.ixvatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.OrderShippingViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * @function 选择配送方式页面
 * 
 */
public class OrderShippingSelectActivity extends BaseActivity {
	private ListView listView;
	private RelativeLayout rl_back;
	private TextView title;

	private ListViewAdapter adapter;
	private String shippingArrayStr;
	private Activity activity;
	/**
	 * Static, and overwritten on every onCreate. They outlive this activity and always hold the
	 * extras of the latest launch.
	 */
	public static String region_id,coupons,coin,coin_money,surplus;
	public static boolean isUseCoin,isUseCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_shipping_select);
		title = (TextView) this.findViewById(R.id.title_view);
		title.setText("配送方式");
		title.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		listView = (ListView) this.findViewById(R.id.listView);

		activity = this;
		shippingArrayStr = getIntent().getStringExtra("shippingArrayStr");
		region_id = getIntent().getStringExtra("region_id");
		surplus = getIntent().getStringExtra("surplus");
		coupons = getIntent().getStringExtra("coupons");
		coin = getIntent().getStringExtra("coin");
		coin_money = getIntent().getStringExtra("coin_money");
		// Missing boolean extras default to false.
		isUseCoin = getIntent().getBooleanExtra("isUseCoin", false);
		isUseCoupon = getIntent().getBooleanExtra("isUseCoupon", false);
		// shippingArrayStr must be a JSON array string. When it is empty, the list gets no
		// adapter.
		JSONArray array = JSON.parseArray(shippingArrayStr);
		if (!Utils.isEmpty(array)) {
			// A single prototype. ListViewAdapter builds a fresh OrderShippingViewItem for every
			// row.
			OrderShippingViewItem item = new OrderShippingViewItem(activity);
			adapter = new ListViewAdapter(array, item, activity);
			listView.setAdapter(adapter);
		}
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
