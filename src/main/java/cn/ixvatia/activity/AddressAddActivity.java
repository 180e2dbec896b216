/*
 * Collects a delivery address (recipient, ID card number, mobile number, region and street
 * detail), checks it locally and posts it to the shop server. The region text and its numeric id
 * come back from AddressAreaSelectActivity through onActivityResult with request code 0. A save
 * click shows a progress dialog and sends the form with FinalHttp. AddressAddCallBack passes the
 * server reply as message 103 to MyAddressHandler, which closes the screen when the status is "1".
 * The dialog field is shared by onClick, the callback and the handler, and both reply paths
 * dismiss it.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

	private Activity activity;
	private RelativeLayout rl_back;
	private TextView title;
	private EditText et_add_address_name,et_add_phoned, et_add_area, et_add_detail, et_add_identity_car;
	private RelativeLayout rl_add_area;
	private Button btn_save;
	/**
	 * addr_id picks the request: 0 posts address_add, and any other value posts edit_address with
	 * addr_id added. region_id keeps 0 until a region is picked.
	 */
	private int addr_id = 0, region_id = 0, provinceId = 0;
	private ProgressDialog dialog;
	private FinalHttp http;

	private MyAddressHandler mhandler;
	private String backStr, isFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add);
        activity = this;
        application.getQueueInstance().put(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //解决键盘挡住输入框的bug

		http = new FinalHttp();

		mhandler = new MyAddressHandler();

		// The value "isOrderSumbit" makes a successful save open OrderSubmitActivity before this
		// screen closes.
		isFrom  = getIntent().getStringExtra("From");

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_view);
		title.setText("新建收货地址");
		title.setVisibility(View.VISIBLE);

		et_add_phoned = (EditText) findViewById(R.id.et_add_phoned);
		et_add_address_name = (EditText) findViewById(R.id.et_add_address_name);
		et_add_area = (EditText) findViewById(R.id.et_add_area);
		et_add_detail = (EditText) findViewById(R.id.et_add_detail);
		et_add_identity_car = (EditText)findViewById(R.id.et_add_identity_car);

		rl_add_area = (RelativeLayout) findViewById(R.id.rl_add_area);
		rl_add_area.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_add_save);
		btn_save.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add_save:
			//判断地址名称是否为空
			if(et_add_address_name.getText().toString().trim().equals("")){
				ShowToastUtil.showToast(this, "请填写收货人姓名");
				return;
			}
			//判断身份证是否为空
			if(et_add_identity_car.getText().toString().trim().equals("")){
				ShowToastUtil.showToast(this, "请填写身份证");
				return;
			}
			//判断手机号码是否为空
			if (et_add_phoned.getText().toString().trim().equals("")){//判断电话号码是否为空
				ShowToastUtil.showToast(this, "请填写手机号码");
				return;
			}
			//判断地址是否为空
			if (et_add_area.getText().toString().trim().equals("")) {
				ShowToastUtil.showToast(this, "请选择所在地区");
				return;
			} else if (et_add_detail.getText().toString().trim().equals("")) {
				ShowToastUtil.showToast(this, "请输入详细地址");
				return;
			}
			//判断身份证位数是否正确
           if (!(et_add_identity_car.getText().toString().trim().length()==18)){
        	   // The ID number only has to be exactly 18 characters after trimming. For example,
        	   // 17 characters fail, while any 18 characters pass.
        	   ShowToastUtil.showToast(this, "身份证位数有误");
        	   return;
           }
			//是否是正确的手机号
			if (!Utils.isPhone(et_add_phoned.getText().toString())){//判断电话号码是否正确为空
				ShowToastUtil.showToast(this, "请输入正确的手机号码");
				return;
			}

			String name = et_add_address_name.getText().toString().trim();
			// The phone is read untrimmed, the same string that passed Utils.isPhone, while the
			// other fields are trimmed.
			String phone = et_add_phoned.getText().toString();
			String detailAddress = et_add_detail.getText().toString().trim();
			String regionName = et_add_area.getText().toString().trim();

			String identityCard = et_add_identity_car.getText().toString().trim();

			// The dialog is kept in a field so the failure callback or the handler can dismiss it
			// when the reply arrives.
			dialog = ProgressDialog.show(activity, "提示", "数据提交中...");
			AjaxParams params = new AjaxParams();
			params.put("user_id", UserInfo.getInstance().getUserId());
			params.put("consignee", name);
			params.put("region_name", regionName);
			params.put("identity_card", identityCard);
			// region_id is sent as its decimal string, for example "0" if no region has been
			// picked yet.
			params.put("region_id", String.valueOf(region_id));
			params.put("address", detailAddress);
			params.put("phone_mob", phone);
			if (addr_id == 0) {
				http.post("http://shop.example/mobile/index.php?app=user&act=address_add",
						params, new AddressAddCallBack());
			} else {
				params.put("addr_id", String.valueOf(addr_id));
				http.post("http://shop.example/mobile/index.php?app=user&act=edit_address",
						params, new AddressAddCallBack());
			}
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_area:
			Intent area_intent = new Intent(this, AddressAreaSelectActivity.class);
			// Request code 0 is the one onActivityResult checks before it accepts the picked
			// region.
			startActivityForResult(area_intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick (RESULT_OK) changes the form, so backing out keeps the previous
		// region. Integer.parseInt throws if select_region_id is not a decimal integer.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				et_add_area.setText(bundle.getString("select_region_name"));
				region_id = Integer.parseInt(bundle.getString("select_region_id"));
			}
		}
	}

	/**
	 * Handles the reply for both add and edit requests. A successful reply is handed to the
	 * handler rather than processed here.
	 */
	class AddressAddCallBack extends AjaxCallBack<String> {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Message msg = Message.obtain();
			// Code 103 is the only what value that MyAddressHandler acts on.
			msg.what = 103;
			msg.obj = result;
			Log.i("Address", result);
			mhandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A failed request shows a toast and dismisses the dialog, leaving the form filled in
			// for another try.
			ShowToastUtil.showToast(activity, "保存失败");
			dialog.dismiss();
		}
	}

	class MyAddressHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject object;
			String data = (String) msg.obj;
			switch (msg.what) {
			case 103:
				dialog.dismiss();
				// A body that is not a JSON object becomes an empty object. getString("status")
				// then gives null, so the failure toast shows instead of a parse exception.
				object = JSON.isValidObject(data) ? JSON.parseObject(data) : new JSONObject();
				if ("1".equals(object.getString("status"))) {
					// When opened from the order submit flow, it starts OrderSubmitActivity;
					// either way the screen then finishes.
					if ("isOrderSumbit".equals(isFrom)) {
						Intent order_submit_order = new Intent(AddressAddActivity.this, OrderSubmitActivity.class);
						startActivity(order_submit_order);
					}
					finish();
				} else {
					ShowToastUtil.showToast(activity, "操作失败");
				}
				break;
			}
		}
	}
}
