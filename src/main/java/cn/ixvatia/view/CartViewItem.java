/*
 * Shows one cart group by store name with its quantity and amount. init inflates and attaches
 * cart_item, and updateView fills the three text fields from JSON.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

public class CartViewItem extends RelativeLayout {

	private TextView store_name;
	private TextView goods_num;
	private TextView total_count;

	public CartViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CartViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartViewItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.cart_item, null);
		store_name = (TextView) view.findViewById(R.id.store_name);
		goods_num = (TextView) view.findViewById(R.id.goods_num);
		total_count = (TextView) view.findViewById(R.id.total_count);
		this.addView(view);
	}

	public void updateView(JSONObject obj) {
		store_name.setText(obj.getString("store_name"));
		// quantity is shown as text in the goods_num field.
		goods_num.setText(obj.getString("quantity"));
		// Prefixes the amount with the fullwidth yen sign U+FFE5, e.g. amount "12.50" shows as
		// "￥12.50".
		total_count.setText("\uffe5" + obj.getString("amount"));
	}
}
