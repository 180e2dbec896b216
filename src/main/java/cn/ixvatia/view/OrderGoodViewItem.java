/*
 * Shows one ordered goods item with its name, price, quantity and image. updateView prefixes the
 * price with "¥" and the quantity with "X", and FinalBitmap loads the picture from the goods_img
 * URL. HandlerExtension handles message 107 by checking the reply status, showing a toast and, on
 * "1", refreshing the address list through a static call.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.AddressManagerActivity;
import cn.ixvatia.util.ShowToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
 * 用于订单商品自定义组件
 */
public class OrderGoodViewItem extends RelativeLayout {
	private Context mContext;
	private TextView tv_goods_name, tv_goods_price, tv_goods_quantity;
	private ImageView iv_goods_image;

	private FinalHttp http;
	private FinalBitmap fb;
	private Handler mHandler;
	private String coupon_id, coupon_name;

	public OrderGoodViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);
	}

	public OrderGoodViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public OrderGoodViewItem(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {
		http = new FinalHttp();
		fb = FinalBitmap.create(context);
		mHandler = new HandlerExtension();
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_goods_item, null);
		// The order_goods_item layout is read through ids named for coupons, so these lookups must
		// match that layout's ids.
		tv_goods_price = (TextView) view.findViewById(R.id.tv_coupon_price);
		tv_goods_name = (TextView) view.findViewById(R.id.tv_coupon_name);
		iv_goods_image = (ImageView) view
				.findViewById(R.id.iv_coupon_selected);
		tv_goods_quantity = (TextView) view
				.findViewById(R.id.tv_coupon_quantity);
	
		addView(view);
	}

	public void updateView(JSONObject obj) {
		tv_goods_name.setText(obj.getString("goods_name"));
		// A buy_price of "12.50" shows as "¥12.50", and a quantity of "2" shows as "X2".
		tv_goods_price.setText("¥"+obj.getString("buy_price"));
		String goods_img = obj.getString("goods_img");
		tv_goods_quantity.setText("X"+obj.getString("quantity"));
		
		// 使用FinalBitmap加载网络图片
		fb.display(iv_goods_image, goods_img);
	}

	/**
	 * On message 107, status "1" shows a success toast and reloads the list through
	 * AddressManagerActivity.getAddressList; any other status shows a failure toast.
	 */
	class HandlerExtension extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 107:
				String defaultStr = (String) msg.obj;
				if (JSON.parseObject(defaultStr).getString("status")
						.equals("1")) {
					// 设置成功
					ShowToastUtil.showToast(mContext, "设置成功");
					// 刷新地址列表
					AddressManagerActivity.getAddressList();
				} else {
					ShowToastUtil.showToast(mContext, "设置失败");
				}
				break;
			}
		}
	}
}
