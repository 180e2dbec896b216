/*
 * Shows one order line by reusing the cart goods layout with its check box hidden. updateView sets
 * the image URL, name, specification, quantity and the fenxiao_goods_price, and stores goods_id as
 * the view id. The only constructor takes a Context, so the view is built in code.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.image.SmartImageView;

/**
 * 用于订单商品自定义组件（复用购物车商品布局）
 */
public class OrderGoodsViewItem extends LinearLayout {
	private SmartImageView goods_images;
	private TextView goods_name,goods_description,goods_num,goods_price;
	private CheckBox checkBox_goods;

	public OrderGoodsViewItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.cart_goods_item, null);
		goods_images = (SmartImageView) view.findViewById(R.id.goods_images);
		goods_name = (TextView) view.findViewById(R.id.goods_name);
		checkBox_goods = (CheckBox) view.findViewById(R.id.checkBox_goods);
		goods_description = (TextView) view.findViewById(R.id.goods_description);
		goods_num = (TextView) view.findViewById(R.id.goods_num);
		goods_price = (TextView) view.findViewById(R.id.goods_price);
		
		addView(view);
	}

	public void updateView(JSONObject obj) {

		String path = obj.getString("goods_image");
		goods_images.setImageUrl(path);
		goods_name.setText(obj.getString("goods_name"));
		// The cart layout's check box is hidden because an order line cannot be selected.
		checkBox_goods.setVisibility(View.GONE);
		goods_description.setText(obj.getString("specification"));
		// getIntValue turns quantity into an int before it is shown, so "3" shows as "3".
		goods_num.setText(String.valueOf(obj.getIntValue("quantity")));
		// The float price is shown as Java prints it, so 10 shows as "10.0" and 12.5 as "12.5".
		goods_price.setText(String.valueOf(obj.getFloatValue("fenxiao_goods_price")));
		// The view id is the goods_id, so a caller can find the product through getId.
		setId(obj.getIntValue("goods_id"));
	}
}
