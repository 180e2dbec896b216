/*
 * Shows one shipping option row. When the row is tapped, it asks the server to recompute the order
 * with that shipping method and hands the reply back to the activity that hosts it. updateView
 * fills the name and price, marks the row as selected when its id matches
 * OrderSubmitActivity.select_shipping_id, installs the click listener and stores shipping_id as
 * the view id. A click builds a GET query from static values in OrderShippingSelectActivity and
 * sends it through FinalHttp. ShippingUpdateHandlerCallBack shows a progress dialog, then either
 * forwards the reply to HandlerExtension as message 133 or shows a toast on failure.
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
import cn.ixvatia.activity.OrderShippingSelectActivity;
import cn.ixvatia.activity.OrderSubmitActivity;
import cn.ixvatia.util.CustomProgressDialog;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class OrderShippingViewItem extends RelativeLayout{
	private FinalHttp http;
	private TextView tv_shipping_name;
	private TextView tv_shipping_price;
	private ImageView iv_shipping_selected;
	private Handler mHandler;
	private CustomProgressDialog progressDialog = null;
	/**
	 * These are captured at click time, so the handler can put them into the result bundle when
	 * the asynchronous reply arrives.
	 */
	private String shipping_id,shipping_name;
	private Context mContext;

	public OrderShippingViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	public OrderShippingViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public OrderShippingViewItem(Context context) {
		super(context);
		mContext = context;
		init(context);
		
	}
	
	private void init(Context context){
		http = new FinalHttp();
		mHandler = new HandlerExtension();
		
		View view = LayoutInflater.from(context).inflate(R.layout.order_shipping_item, null);
		tv_shipping_price = (TextView) view.findViewById(R.id.tv_shipping_price);
		tv_shipping_name = (TextView) view.findViewById(R.id.tv_shipping_name);
		iv_shipping_selected = (ImageView) view.findViewById(R.id.iv_shipping_selected);
		
		addView(view);
	}
	
	public void updateView(JSONObject obj){
		tv_shipping_name.setText(obj.getString("shipping_name"));
		tv_shipping_price.setText("\u00A5" + obj.getString("first_price"));
		
		//当前已选的配送方式显示为选中状态
		if (OrderSubmitActivity.select_shipping_id.equals(obj.getString("shipping_id"))) {
			iv_shipping_selected.setBackgroundResource(R.drawable.circle_select_pressed);
		} else {
			iv_shipping_selected.setBackgroundResource(R.drawable.circle_select_normal);
		}

		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is the one set by setId at the end of updateView, so the listener sends
				// the shipping_id from the latest updateView call.
				shipping_id = String.valueOf(getId());
				shipping_name = tv_shipping_name.getText().toString().trim();
				
				String url = "http://mall.example" + "/mobile/index.php?app=order&act=useFavorable&user_id="+UserInfo.getInstance().getUserId();
				url+="&region_id="+OrderShippingSelectActivity.region_id;
				url+="&shipping_id="+shipping_id;
				
				// When coin or coupon use is switched off, 0 is sent instead of the stored amount.
				// The total coin and surplus values are sent in every case.
				if(!OrderShippingSelectActivity.isUseCoin){//用户没有选择金币
					url+="&coin_money="+"0";
				}else
					url+="&coin_money="+OrderShippingSelectActivity.coin_money;
				
				if(!OrderShippingSelectActivity.isUseCoupon){//用户没有选择优惠券
					url+="&coupons="+"0";
				}else
					url+="&coupons="+OrderShippingSelectActivity.coupons;
				
					url+="&coin="+OrderShippingSelectActivity.coin;//用户所有可用金币
					url+="&surplus="+OrderShippingSelectActivity.surplus;//用户所有可用余额

				http.get(url, new ShippingUpdateHandlerCallBack());
				Log.i("Order",url);
			}
		});
		
		setId(obj.getIntValue("shipping_id"));
	}

	
	
//————————————————————————————————————handler扩展类————————————————————————————————————//
	
	class HandlerExtension extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 133 is the what-code that ShippingUpdateHandlerCallBack.onSuccess uses for the raw
			// reply string.
			case 133:
				String replyStr = (String) msg.obj;
				
				String replyStatus = JSON.parseObject(replyStr).getString("status");
				String msgStr = JSON.parseObject(replyStr).getString("msg");
				
				// A status of "1" counts as success. Any other status shows the reply's msg as a
				// toast and leaves the activity open.
				if("1".equals(replyStatus)){//成功
					String status = JSON.parseObject(replyStr).getString("status");
					if ("1".equals(status)) {
						
						iv_shipping_selected.setBackgroundResource(R.drawable.circle_select_pressed);
						
						// On success the reply, the shipping id and the name are returned with
						// result code 1, and the hosting activity is finished. This cast requires
						// mContext to be an Activity.
						Bundle bundle = new Bundle();
						bundle.putString("returnObj", replyStr);
						bundle.putString("shipping_id", shipping_id);
						// Updating the static select_shipping_id makes later updateView calls mark
						// this shipping method as selected.
						OrderSubmitActivity.select_shipping_id = shipping_id;
						bundle.putString("shipping_name", shipping_name);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						((Activity)mContext).setResult(1, intent);//传输结果
						((Activity)mContext).finish();
					}

				}else{
					ShowToastUtil.showToast(mContext, msgStr);
				}
				
				break;

			default:
				break;
			}
		
		}
	}
	
	
//————————————————————————————————————网络请求篇————————————————————————————————————//
	
	class ShippingUpdateHandlerCallBack extends AjaxCallBack<String>{
		
		@Override
		public void onStart() {
			super.onStart();
			// The dialog is created only when none exists and is set back to null whenever it is
			// dismissed, so each request shows a fresh dialog.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mContext);
				progressDialog.setMessage("正在提交...");
			}
			progressDialog.show();
		}
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg =Message.obtain();
			msg.what = 133;
		    msg.obj = t;
		    // The reply is passed through mHandler, so HandlerExtension does the parsing and the
		    // activity result in handleMessage.
		    mHandler.sendMessage(msg);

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
			// Tools.isNetworkConnected decides which message the user sees: one toast for no
			// connection, another for a busy server.
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}
	}
	
}
