/*
 * Shows one saved shipping address as a list row and runs its edit, delete and set-default
 * actions. updateView fills the text fields from a JSON address and stores addr_id as the view id.
 * Every action reads that id back through getId(), so updateView must run before any button is
 * used. Edit copies the field text into an Intent for AddressUpdateActivity. Delete and
 * set-default send GET requests through FinalHttp; their callbacks show a shared progress dialog
 * and pass the reply to a Handler, which parses the status, shows a toast and, on success, asks
 * AddressManagerActivity to reload the list.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.AddressManagerActivity;
import cn.ixvatia.activity.AddressUpdateActivity;
import cn.ixvatia.util.CustomProgressDialog;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AddressViewItem extends RelativeLayout {

	private TextView consignee; // 收货人
	private TextView telephone; // 手机
	private TextView address; // 地址
	/**
	 * Region name, detail address and region id are kept apart from the combined address line so
	 * the edit action can send each one on its own.
	 */
	private TextView tv_show_region_name; // 地区
	private TextView tv_show_detail_address; // 详细地址
	private TextView tv_show_region_id; // 地区id
	/**
	 * Holds the ID-card number behind a four-character prefix that updateView adds.
	 */
	private TextView tv_show_identify_car; // 身份证
	private TextView tv_is_default;//是否是默认地址

	private LinearLayout ll_address_edit; // 编辑
	private LinearLayout ll_address_delete; // 删除
	private ImageView iv_default_address; // 设置默认地址
	private Context mContext;
	private FinalHttp http;
	/**
	 * One dialog shared by both request callbacks. It is created lazily in onStart, then dismissed
	 * and set back to null on success or failure, so the next request builds a fresh one.
	 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * Built in init with the no-argument Handler constructor, so it is bound to the looper of the
	 * thread that constructs this view, and handleMessage runs there.
	 */
	private Handler mHandler;

	public AddressViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context);

	}

	public AddressViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public AddressViewItem(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {
		
		http = new FinalHttp();
		mHandler = new HandlerExtension();
		
		LayoutInflater factory = LayoutInflater.from(context);
		// Inflated without a parent, then added as a child of this layout at the end of init,
		// after all lookups and listeners are in place.
		View view = factory.inflate(R.layout.address_item, null);

		consignee = (TextView) view.findViewById(R.id.tv_show_name);
		telephone = (TextView) view.findViewById(R.id.tv_show_phone);
		address = (TextView) view.findViewById(R.id.tv_show_address);

		tv_show_region_name = (TextView) view.findViewById(R.id.tv_show_region_name);
		tv_show_detail_address = (TextView) view.findViewById(R.id.tv_show_detail_address);
		tv_show_region_id = (TextView) view.findViewById(R.id.tv_show_region_id);
		tv_is_default = (TextView) view.findViewById(R.id.tv_is_default);
		tv_show_identify_car = (TextView)view.findViewById(R.id.tv_show_identity_car);
		
		ll_address_edit = (LinearLayout) view
				.findViewById(R.id.ll_address_edit);
		ll_address_delete = (LinearLayout) view
				.findViewById(R.id.ll_address_delete);
		iv_default_address = (ImageView) view
				.findViewById(R.id.iv_default_address);

		// 设置默认地址
		iv_default_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getId() returns the addr_id that updateView stored as this view's id.
				setDefaultAddress(getId());
			}
		});

		// 删除item 
		ll_address_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {			
				  deleteAddress(getId());
				
			}
		});

		// 编辑item 
		ll_address_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收货人 手机号 地区id 地址
				Intent edit_intent = new Intent(mContext,
						AddressUpdateActivity.class);
				edit_intent.putExtra("consignee", consignee.getText().toString().trim());
				edit_intent.putExtra("region_name", tv_show_region_name.getText().toString().trim());
				// substring(4) drops the four-character "身份证：" prefix that updateView prepends, so
				// only the number is sent. This relies on updateView having set that text.
				String identity_car_str = tv_show_identify_car.getText().toString().trim().substring(4);
				edit_intent.putExtra("identity_card",identity_car_str );
				edit_intent.putExtra("region_id", tv_show_region_id.getText().toString().trim());
				edit_intent.putExtra("address", tv_show_detail_address.getText().toString().trim());
				edit_intent.putExtra("phone_mob", telephone.getText().toString().trim());
				// The address id travels as a String extra, unlike the int view id it comes from.
				edit_intent.putExtra("addr_id", String.valueOf(getId()));
				Log.i("Address", "consignee" + consignee.getText().toString().trim());
				Log.i("Address", "region_name" + tv_show_region_name.getText().toString().trim());
				Log.i("Address", "region_id" + tv_show_region_id.getText().toString().trim());
				Log.i("Address", "address" + tv_show_detail_address.getText().toString().trim());
				Log.i("Address", "phone_mob" + telephone.getText().toString().trim());
				Log.i("Address", "addr_id" + getId());	
				mContext.startActivity(edit_intent);
			}
		});

		this.addView(view);
	}

	/**
	 * 设置默认地址
	 * 
	 * @param addr_id
	 */
	protected void setDefaultAddress(int addr_id) {
		// The user id from the UserInfo singleton and the address id go in the query string. The
		// reply is handled by DefaultAddressCallBack and then by HandlerExtension case 107.
		String url =  "http://mall.example/mobile/index.php?app=user&act=set_default_address&user_id="+UserInfo.getInstance().getUserId()+"&addr_id="+addr_id;
		http.get(url, new DefaultAddressCallBack());
	}

	public void updateView(JSONObject obj) {
		consignee.setText(obj.getString("consignee"));  //收货人
		telephone.setText(obj.getString("phone_mob"));
		// The visible address joins region and detail with no separator, e.g. "Region A" and
		// "Street 12" give "Region AStreet 12".
		address.setText(obj.getString("region_name") + obj.getString("address"));
		tv_show_detail_address.setText(obj.getString("address"));
		tv_show_region_name.setText(obj.getString("region_name"));
		tv_show_region_id.setText(obj.getString("region_id"));
//		设置身份证  
		tv_show_identify_car.setText("身份证："+obj.getString("identity_card"));
		// 设置背景
		String is_default = obj.getString("is_default");
		// Only "N" and "Y" change the marker; any other or missing value leaves the background and
		// label as they were.
		if ("N".equals(is_default)) {
			iv_default_address
					.setBackgroundResource(R.drawable.circle_select_normal);
			tv_is_default.setText("设为默认");
		} else if ("Y".equals(is_default)) {
			iv_default_address
					.setBackgroundResource(R.drawable.circle_select_pressed);
			tv_is_default.setText("默认地址");
		}
		// fastjson's getIntValue yields 0 when addr_id is absent. This id is what all three
		// actions send as the address id.
		setId(obj.getIntValue("addr_id"));
	}

	/**
	 * 删除地址
	 * 
	 * @param addr_id
	 */
	private void deleteAddress(int addr_id) {
		// Uses the same query layout as setDefaultAddress. The reply goes to DeleteAddressCallBack
		// and then to HandlerExtension case 258.
		String url ="http://mall.example/mobile/index.php?app=user&act=delete_address&user_id="+ UserInfo.getInstance().getUserId() + "&addr_id=" + addr_id;
		http.get(url, new DeleteAddressCallBack());
	}

	/**
	 * 设置默认地址回调
	 */
	class DefaultAddressCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
			// Reuses a dialog still open from another request, and in that case leaves its message
			// unchanged.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mContext);
				progressDialog.setMessage("正在设置...");
			}
			progressDialog.show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			// Code 107 marks a set-default reply for HandlerExtension. The raw body travels as
			// msg.obj and is parsed there.
			msg.what = 107;
			msg.obj = t;
			// The message is queued, so the dialog below is dismissed before handleMessage
			// processes the reply.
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
			// A failed request shows a network-error toast when there is no connection, otherwise
			// a server-busy toast.
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}

	}

	/**
	 * 删除地址回调
	 */
	class DeleteAddressCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mContext);
				progressDialog.setMessage("正在删除...");
			}
			progressDialog.show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			// Code 258 marks a delete reply for HandlerExtension.
			msg.what = 258;
			msg.obj = t;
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
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}

		}

	}

	/**
	 * 处理设置默认地址和删除地址的结果
	 */
	class HandlerExtension extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on the code set by the callbacks; unknown codes are ignored.
			switch (msg.what) {
			case 107:
				String defaultStr = (String) msg.obj;
				JSONObject defaultObj = JSON.parseObject(defaultStr);
				String defaultStatus = defaultObj.getString("status");
				// Only a status of "1" counts as success. It triggers the static
				// AddressManagerActivity.getAddressList() reload; any other value shows the
				// failure toast and skips the reload.
				if (defaultStatus.equals("1")) {
					ShowToastUtil.showToast(mContext, "设置成功");
					// 重新刷新列表
					AddressManagerActivity.getAddressList();
				} else {
					ShowToastUtil.showToast(mContext, "设置失败");
				}
				break;

			case 258:
				String delStr = (String) msg.obj;
				JSONObject delObj = JSON.parseObject(delStr);
				String delStatus = delObj.getString("status");
				// Delete follows the same rule: status "1" reloads the list, and anything else
				// reports failure.
				if (delStatus.equals("1")) {
					ShowToastUtil.showToast(mContext, "删除成功");
					// 重新刷新列表
					AddressManagerActivity.getAddressList();
				} else {
					ShowToastUtil.showToast(mContext, "删除失败");
				}
				break;

			default:
				break;
			}
		}
	}
}
