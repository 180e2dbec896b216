/*
 * Shows one store's part of an order confirmation: store name, total, a table of its goods and a
 * shipping row the user taps to pick a shipping method. updateView fills the header and table and
 * tags the shipping row with the store id. A tap on that row reads the tag, fetches the store's
 * shipping list on a new thread and posts the response as message 2 to mHandler. The handler
 * parses the JSON and, when ret is 3, lists the shipping names in a dialog; the chosen name goes
 * into shipping_way, whose view id is set to that option's shipping_id.
 */
package cn.ixvatia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.ResponseInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 确认订单中的店铺条目view
 * 
 * 
 */
public class ConfirmOrderItem extends RelativeLayout implements
		View.OnClickListener {

	private View view;
	private Context mContext;
	private TextView store_name, total_price, shipping_way, description;
	private TableRow more_page_row3;

	private TableLayout MorePageTableLayout_Follow;

	public ConfirmOrderItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConfirmOrderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConfirmOrderItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		// Inflated with no parent, then added as this layout's only child so the XML rows live
		// inside this RelativeLayout.
		view = LayoutInflater.from(context).inflate(
				R.layout.confirm_order_item, null);

		store_name = (TextView) view.findViewById(R.id.store_name);
		total_price = (TextView) view.findViewById(R.id.total_price);
		more_page_row3 = (TableRow) view.findViewById(R.id.more_page_row3);
		// This view is the click listener for the shipping row; onClick switches on the clicked
		// view's id.
		more_page_row3.setOnClickListener(this);
		shipping_way = (TextView) view.findViewById(R.id.shipping_way);
		description = (TextView) view.findViewById(R.id.description);
		
		

		MorePageTableLayout_Follow = (TableLayout) view
				.findViewById(R.id.MorePageTableLayout_Follow);
		
		addView(view);

		// Created without a Looper, so it binds to the looper of the thread running the
		// constructor; the network thread in onClick posts here so the dialog is built on that
		// thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2: {
					// 配送方式列表返回，弹出选择框

					ResponseInfo resp = (ResponseInfo) msg.obj;
					String backStr = resp.getContent();
					JSONObject obj = JSON.parseObject(backStr);
					int ret = obj.getInteger("ret");
					// Any other ret value shows no dialog.
					if (ret == 3) {

						 final JSONArray shippingArray = obj.getJSONArray("data");

						final  String[] items = new String[shippingArray.size()];
						for (int i = 0; i < shippingArray.size(); i++) {
							items[i] = shippingArray.getJSONObject(i).getString(
									"shipping_name");
						}

						// items[which] is a name; the listener searches the array for the first
						// entry with that name, so duplicate names resolve to the first one's
						// shipping_id.
						AlertDialog dialog = new AlertDialog.Builder(mContext)
								.setItems(items,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												String itemValue = items[which];
												for (int i = 0; i < shippingArray
														.size(); i++) {
													if (itemValue
															.equals(shippingArray
																	.getJSONObject(
																			i)
																	.getString(
																			"shipping_name"))) {
														int shippingId = shippingArray
																.getJSONObject(
																		i)
																.getIntValue(
																		"shipping_id");
														shipping_way
																.setText(itemValue);
														// The selected shipping_id is stored as
														// shipping_way's view id, replacing the id from the
														// layout.
														shipping_way.setId(shippingId);
														break;
													}
												}
											}
										}).create();
						dialog.show();

					}
				}
					break;
				}
			};
		};
	}

	/**
	 * Fills the store header and adds one row per goods entry to the table, above the shipping row,
	 * which gets the store id as its tag.
	 */
	public void updateView(JSONObject obj) {
		store_name.setText(obj.getString("store_name"));
		total_price.setText("￥" + obj.getString("amount"));

		JSONArray goodsArray = obj.getJSONArray("goods");
		// Each row is inserted at index i, so goods keep their array order and sit above the rows
		// already in the XML table, such as the shipping row.
		for (int i = 0; i < goodsArray.size(); i++) {
			JSONObject goods = goodsArray.getJSONObject(i);
			View row = LayoutInflater.from(mContext).inflate(
					R.layout.table_row, null);
			row.setTag(goods.getIntValue("store_id"));
			// Set once per goods entry, so the shipping row keeps the last entry's store_id; an
			// empty goods array leaves it untagged.
			more_page_row3.setTag(goods.getIntValue("store_id"));
			TextView goodsName = (TextView) row.findViewById(R.id.goods_name);
			TextView goods_number = (TextView) row
					.findViewById(R.id.goods_number);
			TextView goods_style = (TextView) row
					.findViewById(R.id.goods_style);
			TextView single_price = (TextView) row
					.findViewById(R.id.single_price);
			goodsName.setText(goods.getString("goods_name"));
			goods_number.setText("商品数量：" + goods.getIntValue("quantity")
					+ " 件");
			goods_style.setText(goods.getString("specification"));
			// Line price is quantity times unit price, e.g. quantity 2 and price 19.5 give
			// "￥39.0".
			single_price.setText("￥" + goods.getIntValue("quantity")
					* goods.getFloat("price"));
			MorePageTableLayout_Follow.addView(row, i);

		}

	}

	private Handler mHandler;

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		switch (viewId) {

		case R.id.more_page_row3:
			// Needs an Integer tag on the clicked view (updateView sets it); a missing tag throws on unboxing.
			final int store_id = (Integer) v.getTag();
			// The request runs off the calling thread; its ResponseInfo reaches mHandler as
			// message 2.
			new Thread(new Runnable() {
				public void run() {
					ResponseInfo resp = Tools
							.commongetConnetion("http://shop.example/mobile/index.php?app=mobile&act=get_shipping_list&store_id="
									+ store_id);
					Message msg = Message.obtain();
					msg.obj = resp;
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			}).start();
		
			break;
		}

	}
}
