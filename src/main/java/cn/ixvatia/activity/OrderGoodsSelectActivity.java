package cn.ixvatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Utils;
import cn.ixvatia.view.OrderGoodViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * @function 订单商品清单页面
 * 
 */
public class OrderGoodsSelectActivity extends BaseActivity {
	private ListView listView;
	private RelativeLayout rl_back;
	private TextView title;
	private ListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_goods_select);
		title = (TextView) this.findViewById(R.id.title_view);
		title.setText("商品清单");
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

		// The goods arrive as a JSON array string in the goodsArrayStr extra. When Utils.isEmpty
		// reports the array empty, no adapter is set and the list stays blank.
		JSONArray array = JSON.parseArray(getIntent().getStringExtra("goodsArrayStr"));
		if (!Utils.isEmpty(array)) {
			adapter = new ListViewAdapter(array, new OrderGoodViewItem(this), this);
			listView.setAdapter(adapter);
		}
	}

}
