/*
 * Shows one coupon as a row in a coupon picker and applies the coupon the user taps. updateView
 * fills the name, the "¥" price, the coupon type id and the coupon serial number, resets the
 * selection icon, and sets the row's click listener. A tap builds a GET from the static order
 * state in OrderCouponsSelectActivity plus this coupon's type id. While the request runs, a
 * progress dialog is shown. The reply goes to HandlerExtension as message 131; on status "1" it
 * marks the icon pressed, writes the coupon into the static order state, returns the result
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
import cn.ixvatia.activity.OrderCouponsSelectActivity;
import cn.ixvatia.util.CustomProgressDialog;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 用于优惠券自定义组件
 */
public class OrderConpusViewItem extends RelativeLayout {
	private Context mContext;
	/**
	 * Created lazily in onStart and set back to null after each dismiss, so every request shows a
	 * fresh dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	private TextView tv_coupon_name, tv_coupon_price, tv_coupon_id, tv_coupon_sn;
	private ImageView iv_coupon_selected;

	private FinalHttp http;
	private Handler mHandler;
	private String coupons, coupon_sn;
	/**
	 * Holds the price text with its "¥" prefix, so a coupon_value of "10" is stored as "¥10".
	 */
	public String couponMoney;// 优惠券面值
	private String coupon_id, coupon_name;
	public final static int result_ok = -1;

	public OrderConpusViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);
	}

	public OrderConpusViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public OrderConpusViewItem(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private void init(final Context context) {
		http = new FinalHttp();
		mHandler = new HandlerExtension();
		View view = LayoutInflater.from(context).inflate(
				R.layout.order_conpus_item, null);
		tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
		tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
		iv_coupon_selected = (ImageView) view
				.findViewById(R.id.iv_coupon_selected);
		tv_coupon_id = (TextView) view.findViewById(R.id.tv_coupon_id);
		tv_coupon_sn = (TextView) view.findViewById(R.id.tv_coupon_sn);

		addView(view);
	}

	public void updateView(JSONObject obj) {
		tv_coupon_name.setText(obj.getString("coupon_name"));
		tv_coupon_price.setText("¥" + obj.getString("coupon_value"));
		String coupon_type_id = obj.getString("coupon_type_id");
		tv_coupon_id.setText(coupon_type_id);
		tv_coupon_sn.setText(obj.getString("coupon_sn"));

		// The listener is set here rather than in init, so a tap does nothing before the first
		// updateView; each call replaces the previous listener.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				couponMoney = tv_coupon_price.getText().toString().trim();
				// coupons holds the coupon type id, not the serial number, and it is sent as the
				// coupons parameter.
				coupons = tv_coupon_id.getText().toString().trim();
				coupon_sn = tv_coupon_sn.getText().toString().trim();
				String url = "http://mall.example/mobile/index.php?app=order&act=useFavorable&user_id="+UserInfo.getInstance().getUserId();
				url += "&region_id="+ OrderCouponsSelectActivity.region_id;
				url += "&coin="+ OrderCouponsSelectActivity.coin;
				url += "&surplus="+ OrderCouponsSelectActivity.surplus;
				// When no shipping method is selected, shipping_id is sent as "0"; otherwise the
				// static shipping_id is sent.
				if (!OrderCouponsSelectActivity.isShippingSelected) {
					url += "&shipping_id="+"0";
				}else{
					url += "&shipping_id="+ OrderCouponsSelectActivity.shipping_id;
				}
				// When coin is not used, coin_money is sent as "0" whatever the static coin_money
				// holds.
				if (!OrderCouponsSelectActivity.isUseCoin) {
					url += "&coin_money="+"0";
				}else{
					url += "&coin_money="+ OrderCouponsSelectActivity.coin_money;
				}
				url += "&coupons="+coupons;
				http.get(url, new CouponUpdateHandlerCallBack());
				Log.i("Order", url);
			}
		});
		// Each update resets the icon to its normal drawable, and only a successful reply switches
		// it to pressed.
		iv_coupon_selected.setBackgroundResource(R.drawable.circle_select_normal);
	}

	class CouponUpdateHandlerCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
			// Reuses a dialog left from an earlier request, or creates one with the submitting
			// message.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mContext);
				progressDialog.setMessage("正在提交...");
			}
			progressDialog.show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = 131;
			msg.obj = t;
			mHandler.sendMessage(msg);
			// The dialog is dismissed after the message is queued, and mHandler parses the reply
			// later.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}
	}

	class HandlerExtension extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 131:
				String replyStr = (String) msg.obj;
				String replyStatus = JSON.parseObject(replyStr).getString("status");
				String msgStr = JSON.parseObject(replyStr).getString("msg");
				// Only status "1" applies the coupon; any other status shows the server's msg
				// text.
				if (replyStatus.equals("1")) {
					String status = JSON.parseObject(replyStr).getString("status");
					if ("1".equals(status)) {
						// 优惠券接口调用成功
						iv_coupon_selected.setBackgroundResource(R.drawable.circle_select_pressed);
						// Writes the static coupons field in OrderCouponsSelectActivity, so the
						// chosen type id is kept there after this Activity finishes.
						OrderCouponsSelectActivity.coupons = coupons;
						Bundle bundle = new Bundle();
						// Returns the raw reply and the tapped coupon's values with result code 1.
						bundle.putString("returnObj", replyStr);
						bundle.putString("couponMoney", couponMoney);
						bundle.putString("coupon_type_id", coupons);
						bundle.putString("coupon_sn", coupon_sn);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						((Activity) mContext).setResult(1, intent);
						((Activity) mContext).finish();
					}
				} else {
					ShowToastUtil.showToast(mContext, msgStr);
				}
				break;
			}
		}
	}
}
