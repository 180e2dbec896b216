/*
 * Shows one saved shipping address as a row in an address picker and returns the chosen address to
 * the hosting Activity. updateView copies a JSON address into the TextViews and stores addr_id as
 * the view id, and the two click listeners later read their values back from those views. A tap on
 * the pencil opens the edit screen with those values. A tap on the row sends a GET with the user
 * id and region id, and AddressUpdateHandlerCallBack forwards the reply as message 132 to
 * HandlerExtension. On status "1" the handler marks the row selected, passes the address back
 * through setResult and finishes the Activity.
 */
package cn.ixvatia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.AddressUpdateActivity;
import cn.ixvatia.activity.OrderAddressSelectActivity;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * The Context given to the constructor must be an Activity, because the reply handler casts it to
 * Activity to set a result and finish.
 */
public class OrderAddressViewItem extends RelativeLayout {
	private Context mContext;
	private TextView tv_consignee, tv_telephone, tv_address, tv_show_identity_car,
			tv_show_region_name, tv_show_detail_address, tv_show_region_id,
			tv_default_tag;
	private ImageView iv_editor, iv_address_selected;

	private FinalHttp http;
	private Handler mHandler;

	/**
	 * Copied from the TextViews on each row tap and held until the handler builds the result
	 * Bundle.
	 */
	private String consignee;
	private String telephone;
	private String address;
	private String addr_id;

	public OrderAddressViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);
	}

	public OrderAddressViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public OrderAddressViewItem(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	/**
	 * Each row gets its own FinalHttp and Handler; a Handler built with no arguments binds to the
	 * Looper of the thread that creates the view, so the HTTP reply is handled there.
	 */
	private void init(final Context context) {
		http = new FinalHttp();
		mHandler = new HandlerExtension();
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_address_item, null);
		tv_consignee = (TextView) view.findViewById(R.id.tv_show_name);
		tv_telephone = (TextView) view.findViewById(R.id.tv_show_phone);
		tv_address = (TextView) view.findViewById(R.id.tv_show_address);
		tv_show_identity_car = (TextView) view
				.findViewById(R.id.tv_show_identity_car);
		tv_show_region_name = (TextView) view
				.findViewById(R.id.tv_show_region_name);
		tv_show_detail_address = (TextView) view
				.findViewById(R.id.tv_show_detail_address);
		tv_show_region_id = (TextView) view.findViewById(R.id.tv_show_region_id);
		tv_default_tag  = (TextView) view.findViewById(R.id.tv_default_tag);
		
		iv_address_selected = (ImageView) view
				.findViewById(R.id.iv_address_selected);
		iv_editor = (ImageView) view.findViewById(R.id.iv_editor);
		iv_editor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every extra is read back from the TextViews rather than from JSON, so updateView
				// must have run before the pencil is tapped.
				Intent edit_intent = new Intent(mContext,
						AddressUpdateActivity.class);
				edit_intent.putExtra("consignee", tv_consignee.getText()
						.toString().trim());
				edit_intent.putExtra("region_name", tv_show_region_name.getText()
						.toString().trim());
				// substring(4) drops the four-character label that updateView puts before the ID
				// number, so a shown label plus "1234" becomes "1234".
				edit_intent.putExtra("identity_card", tv_show_identity_car
						.getText().toString().trim().substring(4));
				edit_intent.putExtra("region_id", tv_show_region_id.getText()
						.toString().trim());
				edit_intent.putExtra("address", tv_show_detail_address.getText()
						.toString().trim());
				edit_intent.putExtra("phone_mob", tv_telephone.getText()
						.toString().trim());
				// getId returns the addr_id that updateView stored with setId.
				edit_intent.putExtra("addr_id",String.valueOf(getId()));
				mContext.startActivity(edit_intent);
			}
		});

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				consignee = tv_consignee.getText().toString().trim();
				telephone = tv_telephone.getText().toString().trim();
				address = tv_address.getText().toString().trim();
				addr_id = String.valueOf(getId());
				String url = "http://mall.example/mobile/index.php?app=order&act=get_shipping_list&user_id="+UserInfo.getInstance().getUserId();
				// The region id comes from tv_show_region_id; the handler treats status "1" as a
				// region that can be delivered to.
				url += "&region_id=" + tv_show_region_id.getText().toString().trim();
				// The reply goes to AddressUpdateHandlerCallBack, which forwards it to mHandler.
				http.get(url, new AddressUpdateHandlerCallBack());
				Log.i("Order", url);
			}
		});

		addView(view);
	}

	/**
	 * Fills the row from one address object; tv_address joins region_name and address with no
	 * separator, so "RegionA" and "Street 5" show as "RegionAStreet 5".
	 */
	public void updateView(JSONObject obj) {

		tv_consignee.setText(obj.getString("consignee"));
		tv_telephone.setText(obj.getString("phone_mob"));
		tv_address.setText(obj.getString("region_name") + obj.getString("address"));
		tv_show_identity_car.setText("身份证：" + obj.getString("identity_card"));
		tv_show_detail_address.setText(obj.getString("address"));
		tv_show_region_name.setText(obj.getString("region_name"));
		tv_show_region_id.setText(obj.getString("region_id"));
		String is_default = obj.getString("is_default");
		String addr_id = obj.getString("addr_id");
		// The selected mark is only shown here, when addr_id equals the static select_addr_id;
		// this method never hides it.
		if (addr_id.equals(OrderAddressSelectActivity.select_addr_id)) {
			iv_address_selected.setVisibility(View.VISIBLE);
		}
		// Any is_default value other than "Y" or "N" leaves the tag's visibility unchanged.
		if ("N".equals(is_default)) {
			tv_default_tag.setVisibility(View.INVISIBLE);
		} else if ("Y".equals(is_default)) {
			tv_default_tag.setVisibility(View.VISIBLE);
		}
		// getIntValue turns addr_id into the int view id that both click listeners read back with
		// getId.
		setId(obj.getIntValue("addr_id"));
	}
	
	class AddressUpdateHandlerCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// what = 132 is the code that HandlerExtension switches on.
			Message msg = Message.obtain();
			msg.what = 132;
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A failure caused by no network and a failure with a network show different toasts.
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}
	}

	class HandlerExtension extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 132:
				String replyStr = (String) msg.obj;
				// Any status other than "1" shows the server's msg text as a toast.
				String replyStatus = JSON.parseObject(replyStr).getString("status");
				String msgStr = JSON.parseObject(replyStr).getString("msg");
				if (replyStatus.equals("1")) {
					String status = JSON.parseObject(replyStr).getString("status");
					if ("1".equals(status)) {
						// 地区支持配送，返回所选地址
						iv_address_selected.setVisibility(View.VISIBLE);
						// The Bundle holds the raw reply, the address fields captured when the row
						// was tapped, and the current region id; setResult passes it back with
						// result code 1.
						Bundle bundle = new Bundle();
						bundle.putString("returnObj", replyStr);
						bundle.putString("consignee", consignee);
						bundle.putString("telephone", telephone);
						bundle.putString("address", address);
						bundle.putString("addr_id", addr_id);
						bundle.putString("region_id", tv_show_region_id.getText().toString().trim());
						Intent intent = new Intent();
						intent.putExtras(bundle);
						((Activity) mContext).setResult(1, intent);
						((Activity) mContext).finish();
					} else if ("0".equals(status)){
						ShowToastUtil.showToast(mContext, "对不起，暂时不支持你的收获地区");
					}
				} else {
					ShowToastUtil.showToast(mContext, msgStr);
				}
				break;
			}
		}
	}
}
