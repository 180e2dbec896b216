/*
 * Lets the user pick a gender from three rows and saves each pick to the server's edit_user action
 * straight away. onCreate marks the row matching the "userGender" extra, where "1", "2" and "0"
 * select the boy, girl and secrecy rows. A row click clears every mark, marks that row, records a
 * display label in lastGenderUpdate and posts user_id with the gender code. EditSexHandlerCallBack
 * passes the reply to EditSexHandler, which on status "1" returns the label as the "userGender"
 * result and finishes.
 */
package cn.ixvatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PersonalEditSexActivity extends BaseActivity implements View.OnClickListener{
	private FinalHttp http;
	private RelativeLayout rl_back;
	private TextView title;
	
	private RelativeLayout rl_sex_boy;
	private RelativeLayout rl_sex_girl;
	private RelativeLayout rl_sex_secrecy;
	
	private ImageView iv_sex_boy_select;
	private ImageView iv_sex_girl_select;
	private ImageView iv_sex_secrecy_select;
	
	private String userGender;
	private EditSexHandler editHandle;
	/**
	 * Written before each post and read only when a reply is handled, so after two quick taps
	 * every successful reply reports the later label.
	 */
	private String lastGenderUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_edit_sex);
		initView();
		// Registers this activity with the application's queue instance, as RegisterActivity also
		// does.
		application.getQueueInstance().put(this);
		http=new FinalHttp();
		editHandle=new EditSexHandler();
		
		userGender=getIntent().getStringExtra("userGender");
		// Any value other than "0", "1" or "2", including a missing extra, leaves no row marked.
		if ("0".equals(userGender)) {
			iv_sex_secrecy_select.setBackgroundResource(R.drawable.choice_icon);
		}else if ("1".equals(userGender)) {
			iv_sex_boy_select.setBackgroundResource(R.drawable.choice_icon);			
		}else if ("2".equals(userGender)) {
			iv_sex_girl_select.setBackgroundResource(R.drawable.choice_icon);
		}
	}
	private void initView() {
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		
		title=(TextView) findViewById(R.id.title_view);
		title.setText("修改性别");
		title.setVisibility(View.VISIBLE);
		
		rl_sex_boy=(RelativeLayout) findViewById(R.id.rl_sex_boy);
		rl_sex_girl=(RelativeLayout) findViewById(R.id.rl_sex_girl);
		rl_sex_secrecy=(RelativeLayout) findViewById(R.id.rl_sex_secrecy);
		rl_sex_boy.setOnClickListener(this);
		rl_sex_girl.setOnClickListener(this);
		rl_sex_secrecy.setOnClickListener(this);
		
		iv_sex_boy_select=(ImageView) findViewById(R.id.iv_sex_boy_select);
		iv_sex_girl_select=(ImageView) findViewById(R.id.iv_sex_girl_select);
		iv_sex_secrecy_select=(ImageView) findViewById(R.id.iv_sex_secrecy_select);
		
	}
	
	/**
	 * A background resource of 0 clears the background, so all three check marks are removed
	 * before one is set again.
	 */
	public void resetSelect(){
		iv_sex_boy_select.setBackgroundResource(0);
		iv_sex_girl_select.setBackgroundResource(0);
		iv_sex_secrecy_select.setBackgroundResource(0);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sex_boy:
			// The mark changes before the request is sent and is not restored if the request fails
			// or the server rejects it.
			resetSelect();
			iv_sex_boy_select.setBackgroundResource(R.drawable.choice_icon);
			String boyUrl="http://shop.example/mobile/index.php?app=user&act=edit_user";
			AjaxParams boyParams=new AjaxParams();
			boyParams.put("user_id", UserInfo.getInstance().getUserId());
			// Only user_id and gender are posted; this request carries no phone, name or email.
			boyParams.put("gender","1");
			lastGenderUpdate="男";
			http.post(boyUrl, boyParams, new EditSexHandlerCallBack());
			break;
		case R.id.rl_sex_girl:
			resetSelect();
			iv_sex_girl_select.setBackgroundResource(R.drawable.choice_icon);
			String girlUrl="http://shop.example/mobile/index.php?app=user&act=edit_user";
			AjaxParams girlParams=new AjaxParams();
			girlParams.put("user_id", UserInfo.getInstance().getUserId());
			girlParams.put("gender","2");
			lastGenderUpdate="女";
			http.post(girlUrl, girlParams, new EditSexHandlerCallBack());
			break;
		case R.id.rl_sex_secrecy:
			resetSelect();
			iv_sex_secrecy_select.setBackgroundResource(R.drawable.choice_icon);
			String secrecyUrl="http://shop.example/mobile/index.php?app=user&act=edit_user";
			AjaxParams secrecyParams=new AjaxParams();
			secrecyParams.put("user_id", UserInfo.getInstance().getUserId());
			secrecyParams.put("gender","0");
			lastGenderUpdate="保密";
			http.post(secrecyUrl, secrecyParams, new EditSexHandlerCallBack());
			break;
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
	class EditSexHandlerCallBack extends AjaxCallBack<String>{
		

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			Message msg=Message.obtain();
			msg.what=Constants2.Tags.USER_SEX_UPDATE;
			msg.obj=t;
			editHandle.sendMessage(msg);
		}

		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// This screen shows no progress dialog, so a failure only produces a toast chosen by
			// connectivity.
			if (!Tools.isNetworkConnected(PersonalEditSexActivity.this)) {
				ShowToastUtil.showToast(PersonalEditSexActivity.this, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(PersonalEditSexActivity.this, "服务器繁忙，请重试");
			}
		}
		
		
	}
	class EditSexHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants2.Tags.USER_SEX_UPDATE:
				String str=(String) msg.obj;
				Log.i("SexEdit", str);
				JSONObject object = JSON.parseObject(str);
				String status = object.getString("status");
				// Status "1" means success; for any other status the handler does nothing, so the
				// screen stays open with the new mark and no message.
				if ("1".equals(status)) {
					Bundle bundle = new Bundle();
					// The extra carries the display label, not the numeric code that was posted.
					bundle.putString("userGender", lastGenderUpdate);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			}
		}
		
	}
}
