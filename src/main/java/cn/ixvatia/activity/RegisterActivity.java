/*
 * Registers a new account and logs the user in on success. The register button checks the inputs
 * in order and stops at the first failure with a toast. When all checks pass, it shows a progress
 * dialog and posts the name, email and both passwords through PostConnection under app "user",
 * action "user_register", tagged 37. MyRrgisterHandler dismisses the dialog, parses the reply and,
 * on status "0", fills the UserInfo singleton and the "userinfo" preferences. Where the screen
 * goes next, after success and on back, depends on fromHomepage: it either switches JdscActivity's
 * tabs or finishes or reopens LoginActivity.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.PostConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
	private Activity activity;
	private EditText username;
	private EditText userEmail;
	private EditText userPassword1;
	private EditText userPassword2;
	private Button register_link;
	private TextView titleText;
	private String password;
	private ProgressDialog progressDialog;
	private String name;
	private MyRrgisterHandler mHandler;
	private RelativeLayout rl_back;
	private SharedPreferences sp;
	/**
	 * Read from the "FromHomePage" extra; true makes navigation switch JdscActivity's tabs instead
	 * of leaving through LoginActivity or finish().
	 */
	private boolean fromHomepage = false;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;
		application.getQueueInstance().put(this);

		sp = getSharedPreferences("userinfo", MODE_PRIVATE);

		setContentView(R.layout.register_layout);

		titleText = (TextView) findViewById(R.id.title_view);
		// Titles and validation messages are looked up by key in resourceTree.
		titleText.setText(resourceTree.getValue("register_title"));
		titleText.setVisibility(View.VISIBLE);

		username = (EditText) findViewById(R.id.user_name_view);
		username.requestFocus();
		userEmail = (EditText) findViewById(R.id.user_email_view);
		userPassword1 = (EditText) findViewById(R.id.user_password_view);
		userPassword2 = (EditText) findViewById(R.id.repeat_user_password_view);
		register_link = (Button) findViewById(R.id.register_btn);
		register_link.setText("注册");
		register_link.setVisibility(View.VISIBLE);

		register_link.setOnClickListener(this);

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);

		rl_back.setOnClickListener(this);

		// getExtras() is dereferenced directly, so the starting intent must carry an extras
		// bundle.
		fromHomepage = getIntent().getExtras().getBoolean("FromHomePage");
		
		mHandler = new MyRrgisterHandler();

	}

	class MyRrgisterHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The dialog is dismissed before the what code is checked, so any message reaching
			// this handler closes it.
			progressDialog.dismiss();
			ResponseInfo resp = (ResponseInfo) msg.obj;
			String content = resp.getContent();
			String msg_str = null;

			switch (msg.what)
			{
			case 37:
				// An empty reply body is reported as a network error without being parsed.
				if (Utils.isEmpty(content))
				{
					ShowToastUtil.showToast(activity, "网络错误，请重试");
					break;
				}
				JSONObject object = JSON.parseObject(content);
				msg_str = object.getString("msg");
				String status = object.getString("status");
				// Unlike the profile edit screens, status "0" means success here; any other status
				// only toasts the server's "msg".
				if(!status.equals("0"))
				{
					ShowToastUtil.showToast(activity, msg_str);
				}else
				{
					String userId = object.getString("user_id");
					ShowToastUtil.showToast(activity, msg_str);

					UserInfo userInfo = UserInfo.getInstance();
					userInfo.setUserId(userId);
					userInfo.setUserName(name);
					// The password is kept on the in-memory UserInfo, while the preferences record
					// the login flag, name and user_id and drop any stored password.
					userInfo.setPassword(password);

					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("isLogin", true);
					edit.putString("userName", name);
					edit.remove("password");
					edit.putString("user_id", userId);
					edit.commit();

					userInfo.setLogin(true);

					// From the home tab host the buy tab is selected and this activity is not
					// finished; otherwise it simply finishes.
					if (fromHomepage)
					{
						JdscActivity baseActivity = (JdscActivity) application.getBaseActivity();
						baseActivity.tabHost.setCurrentTabByTag("buy");
					}
					else
					{
						RegisterActivity.this.finish();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		
		case R.id.rl_back:
			// Back from the home tab host returns to the login tab; elsewhere it opens
			// LoginActivity with "FromDetail" set true and closes this screen.
			if(fromHomepage)
			{
				JdscActivity.tabHost.setCurrentTabByTag("login");
			}else
			{
				Intent intentLogin = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("FromDetail", true);
				intentLogin.putExtras(bundle);
				intentLogin.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(intentLogin);
				finish();
			}
			break;
		case R.id.register_btn: // 点击注册按钮执行此代码

			name = username.getText().toString();
			String email = userEmail.getText().toString();
			password = userPassword1.getText().toString();
			String re_password = userPassword2.getText().toString();

			// Checks run in this order: name empty, email empty, email format, password match,
			// name length, password length. Each failure shows one message and returns before any
			// request.
			if (Utils.isEmpty(name))
			{
				String name_hint = resourceTree.getValue("register_name_not_empty");
				ShowToastUtil.showToast(activity, name_hint);
				return;
			}

			if (Utils.isEmpty(email))
			{
				String email_hint = resourceTree.getValue("register_email_not_empty");
				ShowToastUtil.showToast(activity, email_hint);
				return;
			}

			if (!Utils.emailValidate(email))
			{
				String email_invalid = resourceTree.getValue("register_email_invalid");
				ShowToastUtil.showToast(activity, email_invalid);
				return;
			}

			if (!password.equals(re_password))
			{
				String pwdDoublecheck = resourceTree.getValue("register_pwd_input_not_same");
				ShowToastUtil.showToast(activity, pwdDoublecheck);
				return;
			}
			
            if (!Utils.nameLengthVdt(name)) {
            	String tip = resourceTree.getValue("username_length_validate_tip");
                ShowToastUtil.showToast(activity, tip);
                return;
            }
            
            // Both password fields are already equal here, so only the first is length-checked.
            if (!Utils.numLengthVdt(password)) {
            	String tip = resourceTree.getValue("password_length_validate_tip");
                ShowToastUtil.showToast(activity, tip);
                return;
            }

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", name);
			params.put("email", email);
			params.put("password", password);
			params.put("password_confirm", re_password);

			// progressDialog must be assigned before the request starts, because the handler
			// dismisses it unconditionally.
			progressDialog = ProgressDialog.show(RegisterActivity.this, "注册", "正在注册...");
			progressDialog.setCancelable(true);
			// 37 is the what value MyRrgisterHandler handles; both sides must use the same code.
			PostConnection connection = new PostConnection(mHandler, params, 37);
			connection.setApp("user");
            connection.setAction("user_register");
			connection.execute(new Void[]{null});
			break;
		default:
			break;
		}

	}

	public void onBackPressed()
	{
		// The default back handling runs first, then the same navigation as the title-bar back
		// button.
		super.onBackPressed();
		if(fromHomepage)
		{
			JdscActivity.tabHost.setCurrentTabByTag("login");
		}else
		{
			Intent intentLogin = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FromDetail", true);
			intentLogin.putExtras(bundle);
			intentLogin.setClass(RegisterActivity.this, LoginActivity.class);

			startActivity(intentLogin);
			finish();
		}
	}
}
