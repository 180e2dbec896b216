/*
 * Lets the user edit one profile field (mobile phone, real name or email), chosen by the
 * "update_key" intent extra, and submits it to the server's edit_user action. onCreate reads the
 * current phone, name, email and gender from the intent. It then picks the title, prefilled text
 * and rule tip for the chosen key, and a TextWatcher keeps editMessage in step with the input. For
 * a recognised key, confirming posts all three fields plus gender, so the untouched fields are
 * resent with their intent values. The AjaxCallBack shows a progress dialog during the request and
 * forwards the raw reply to EditSexHandler, which on status "1" returns the result and finishes.
 */
package cn.ixvatia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PersonalEditOtherActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_back;
	private Button btn_right_text;
	private TextView title;
	private TextView tv_edit_rule_tip;
	private EditText et_edit_info;
	private ImageView iv_personal_delete;
	private FinalHttp http;
	private String userPhone;
	private String userRealName;
	private String userEmail;
	private ProgressDialog pDialog;
	private EditSexHandler editHandle;
	/**
	 * Latest input text, written by afterTextChanged on every change, including the programmatic
	 * setText calls in onCreate and the delete click.
	 */
	private String editMessage;
	/**
	 * Only "phone_mob", "real_name" and "email" get a title, a prefill and a request field; any
	 * other value leaves the title unset and sends just user_id and gender.
	 */
	private String update_key;
	private String userGender;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_edit_other);
		initView();
		update_key="";
		http=new FinalHttp();
		editHandle=new EditSexHandler();
		
		userPhone=getIntent().getStringExtra("userPhone");
		userRealName=getIntent().getStringExtra("userRealName");
		userEmail=getIntent().getStringExtra("userEmail");
		
		//要修改的字段对应的key
		update_key=getIntent().getStringExtra("update_key");
		
		userGender=getIntent().getStringExtra("gender");
		
		if ("phone_mob".equals(update_key)) {
			title.setText("修改手机号码");
			et_edit_info.setText(userPhone);
			tv_edit_rule_tip.setText("请输入正确的手机号码");
		}else if ("real_name".equals(update_key)) {
			title.setText("修改真实姓名");
			et_edit_info.setText(userRealName);
			tv_edit_rule_tip.setText("4-20个字符，可由中英文、数字、_，-组成");
		}else if ("email".equals(update_key)) {
			title.setText("修改邮箱");
			et_edit_info.setText(userEmail);
			tv_edit_rule_tip.setText("请输入正确的邮箱地址");
		}	
		
		// initView registered the watcher before the setText calls above, so editMessage already
		// holds the prefilled text here, and the clear icon is hidden when Utils.isEmpty finds it
		// empty.
		if (Utils.isEmpty(editMessage)) {
			iv_personal_delete.setVisibility(View.INVISIBLE);
		}

	}
	private void initView() {
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		
		btn_right_text=(Button) findViewById(R.id.btn_right_text);
		btn_right_text.setVisibility(View.VISIBLE);
		btn_right_text.setText("确定");
		
		title=(TextView) findViewById(R.id.title_view);
		tv_edit_rule_tip=(TextView) findViewById(R.id.tv_edit_rule_tip);
		title.setVisibility(View.VISIBLE);
		
		et_edit_info=(EditText) findViewById(R.id.et_edit_info);
		iv_personal_delete=(ImageView) findViewById(R.id.iv_personal_delete);
		iv_personal_delete.setOnClickListener(this);
		
		btn_right_text.setOnClickListener(this);
		
		et_edit_info.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				editMessage = s.toString();
				// The icon is only ever shown here; emptying the field by typing does not hide it,
				// which is left to the delete click and the empty checks.
				if (et_edit_info.getText().toString().length()>0) {
					iv_personal_delete.setVisibility(View.VISIBLE);
				}				
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_delete:
			// setText("") also runs afterTextChanged, which sets editMessage to "" and, with
			// length 0, does not show the icon again before the next line hides it.
			et_edit_info.setText("");
			iv_personal_delete.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_right_text:
			String updateUrl="http://shop.example/mobile/index.php?app=user&act=edit_user";
			AjaxParams params=new AjaxParams();
			// The edited key takes the trimmed input, and the other two keys keep the values
			// passed in by the intent.
			params.put("user_id",UserInfo.getInstance().getUserId());
			if ("phone_mob".equals(update_key)) {
				params.put(update_key,et_edit_info.getText().toString().trim());
				params.put("real_name",userRealName);
				params.put("email",userEmail);
			}else if ("real_name".equals(update_key)) {
				params.put(update_key,et_edit_info.getText().toString().trim());
				params.put("phone_mob",userPhone);
				params.put("email",userEmail);				
			}else if ("email".equals(update_key)) {
				params.put(update_key,et_edit_info.getText().toString().trim());
				params.put("real_name",userRealName);
				params.put("phone_mob",userPhone);
			}
			
			// The "gender" extra is sent unchanged with every update.
			params.put("gender",userGender);
			if (Utils.isEmpty(editMessage)) {
				iv_personal_delete.setVisibility(View.INVISIBLE);
			}
			
			http.post(updateUrl, params, new EditMessageHandlerCallBack());
			break;
		}
	}
	class EditMessageHandlerCallBack extends AjaxCallBack<String>{
		
		@Override
		public void onStart() {
			// pDialog is created when the request starts and dismissed in both onSuccess and
			// onFailure.
			pDialog = ProgressDialog.show(PersonalEditOtherActivity.this, "", "信息提交中...");
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			pDialog.dismiss();
			
			// The reply goes to editHandle, created in onCreate, so parsing happens in
			// handleMessage on that handler's thread.
			Message msg=Message.obtain();
			msg.what=Constants2.Tags.USER_INFO_UPDATE;
			msg.obj=t;
			editHandle.sendMessage(msg);
		}

		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			pDialog.dismiss();
			// The toast depends only on connectivity at the time: no network gives the network
			// error, otherwise the server-busy one; errorNo and strMsg are not shown.
			if (!Tools.isNetworkConnected(PersonalEditOtherActivity.this)) {
				ShowToastUtil.showToast(PersonalEditOtherActivity.this, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(PersonalEditOtherActivity.this, "服务器繁忙，请重试");
			}
		}
		
		
	}
	class EditSexHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants2.Tags.USER_INFO_UPDATE:
				String str=(String) msg.obj;
				Log.i("SexEdit", str);
				JSONObject object = JSON.parseObject(str);
				String status = object.getString("status");
				String message = object.getString("msg");
				if ("1".equals(status)) {
					Bundle bundle = new Bundle();
					// The trimmed input, the same value that was posted, is returned with
					// RESULT_OK.
					bundle.putString("editSuccessMsg", et_edit_info.getText().toString().trim());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Any other status toasts the server's "msg" and leaves the screen open so the
					// input can be corrected and resent.
					ShowToastUtil.showToast(PersonalEditOtherActivity.this, message);
				}
				break;
			}
		}
		
	}
}
