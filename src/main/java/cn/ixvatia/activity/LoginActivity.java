/*
 * Handles user sign-in. The login button checks the name and password fields, fills a shared
 * parameter map with them and with device identifiers, and hands the map to a PostConnection that
 * reports back to the UI-thread handler with code 32. When the status is "0", the handler records
 * the user in the UserInfo singleton and the "userinfo" preferences, then navigates to the goods
 * detail screen or the "buy" tab. It then starts a thread that fetches the cart and reports with
 * code 100, so the handler can update the cart badge. The fromDetail flag, read from the launching
 * intent in onResume, decides where back, the back bar and register lead.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.PostConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private EditText login_input_name, login_input_password;
	private Button login_comfirm_button, register_link;
	/**
	 * Set from the FromDetail extra on every resume. When true, back, the back bar and a
	 * successful login all return to the goods detail screen instead of switching tabs.
	 */
	private boolean fromDetail = false;
	private TextView titleText,tv_about_app;
	private SharedPreferences sp;


	private FinalHttp http;
	/**
	 * Reused across attempts. The success branch reads username and password back from it, so it
	 * must still hold the values of the attempt whose response is being handled.
	 */
	private Map<String, Object> paramMap;
	private Handler mHandler;
	private RelativeLayout rl_back;
	private boolean isSave;
	
	private ProgressDialog dialog;
	private Activity activity;
	/**
	 * Sum of item quantities over the entries of the latest cart response; it drives the badge
	 * text and visibility.
	 */
	private int totalNum=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		activity=this;
		sp=getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		application.getQueueInstance().put(this);
		titleText = (TextView) findViewById(R.id.title_view);
		tv_about_app=(TextView) findViewById(R.id.tv_about_app);
		titleText.setText("登录");
		titleText.setVisibility(View.VISIBLE);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		
		login_input_name = (EditText) findViewById(R.id.user_name_view);
		login_input_name.requestFocus();
		login_input_password = (EditText) findViewById(R.id.user_password_view);
		login_comfirm_button = (Button) findViewById(R.id.login_btn);
		login_comfirm_button.setOnClickListener(this);
		register_link = (Button) findViewById(R.id.register_btn);
		register_link.setText(R.string.register_btn_text);
		register_link.setVisibility(View.VISIBLE);
		
		register_link.setOnClickListener(this);
		tv_about_app.setOnClickListener(this);
		
		paramMap = new HashMap<String, Object>();
		http = new FinalHttp();
		
		
		
		// Created on the main thread in onCreate, so the login response (what 32) and the cart
		// response posted by the worker thread (what 100) are both handled on the UI thread. That
		// is where the dialog and badge views can be touched.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 32:
					// The progress dialog opened by the login button is closed first, whatever the
					// response holds.
					dialog.dismiss();
					ResponseInfo resp = (ResponseInfo) msg.obj;
						String content = resp.getContent();
						if (Utils.isEmpty(content)) {
							ShowToastUtil.showToast(LoginActivity.this, "网络错误，请重试");
						} else {
							JSONObject object = JSON.parseObject(content);
							String msg_str = object.getString("msg");
							String status = object.getString("status");
							// Only a status of "0" counts as success; any other status shows the
							// server's msg text as a toast.
							if (status.equals("0")) {
								String userId=object.getString("user_id");
								if (!Utils.isEmpty(msg_str)) {
								}
								SharedPreferences.Editor edit=sp.edit();
								UserInfo.getInstance().setLogin(true);
								UserInfo.getInstance().setUserName(
										(String) paramMap.get("username"));
								UserInfo.getInstance()
										.setPassword(
												(String) paramMap.get("password"));
								UserInfo.getInstance().setUserId(
										(String) paramMap.get("user_id"));
								UserInfo.getInstance().setUserId(userId);
								edit.putBoolean("isLogin", true);
								edit.putString("userName", (String) paramMap.get("username"));
								// Only the user name, id and login flag are persisted. Any stored
								// password is removed, and the password is kept only in memory on
								// UserInfo.
								edit.remove("password");
								edit.putString("user_id", userId);
								edit.commit();
								if (fromDetail) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putBoolean("FromGoodsList", false);
									intent.putExtras(bundle);
									intent.setClass(LoginActivity.this,
											GoodsDetailActivity.class);
									startActivity(intent);
									finish();
								} else {
									// Outside the detail flow the login screen sits inside the
									// tabbed host, so success switches that host to the "buy" tab
									// rather than finishing.
									JdscActivity baseActivity = (JdscActivity) application
											.getBaseActivity();
									baseActivity.tabHost.setCurrentTabByTag("buy");
								}
								
								// load the cart of the logged-in user
								new Thread(){
									@Override
									public void run() {
									    // The request blocks, so it runs off the main thread; the
									    // result goes back through mHandler as what 100 instead of
									    // touching views here.
									    ResponseInfo resp = Tools
												.commongetConnetion("http://shop.example/mobile/index.php?app=cart&act=display_cart"
														+"&user_id=" +UserInfo.getInstance().getUserId());
									    Message msg = Message.obtain();
										msg.what = 100;
										msg.obj = resp;
										mHandler.sendMessage(msg);										
										interrupt();
									}
								}.start();
								
							} else {
								ShowToastUtil.showToast(activity, msg_str);
							}
						}
					break;
					case 100:
					try {
						JSONObject car_object = JSON.parseObject(((ResponseInfo) msg.obj)
								.getContent());
						String car_data_str = car_object.getString("data");
						// An empty cart comes back as the literal "[]", which is skipped so the
						// badge keeps its current value.
						if(!car_data_str.equals("[]")){
						if (!Utils.isEmpty(car_data_str)) {							
							JSONObject jsonObj = JSON.parseObject(car_data_str);
							// Reset before summing so each response gives a fresh total instead of
							// adding to the last one. Example: two entries with quantities 2 and 3
							// give 5, so the badge reads "5" and is made visible; an empty list
							// leaves 0 and hides it.
							totalNum=0;
							JSONArray jsonArray = jsonObj.getJSONArray("list");
							if(!Utils.isEmpty(jsonArray)){
							for(int i=0;i<jsonArray.size();i++){
								JSONObject store = jsonArray.getJSONObject(i);
								totalNum=totalNum+store.getIntValue("quantity");
							}
							}
							JdscActivity.ChangeNum(String.valueOf(totalNum));
							if (totalNum > 0) {
								JdscActivity.VisibleNum();
							} else {
								JdscActivity.InvisibleNum();
							}
						}
						
						}
					} catch (Exception e) {
						// a malformed cart response leaves the count unchanged
					}
						break;
				}
			}
		};
	}
	
	@Override
	public void onBackPressed() {
		if (fromDetail) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FromGoodsList", false);
			intent.putExtras(bundle);
			intent.setClass(LoginActivity.this,
					GoodsDetailActivity.class);
			startActivity(intent);
			finish();
			}else{
				super.onBackPressed();
			}
				
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen refills the last saved user name and clears the password
		// field.
		String userName=sp.getString("userName", "");
		login_input_name.setText(userName);
		login_input_password.setText("");
		// Needs the launching intent to carry extras; if the FromDetail key is absent, it reads as
		// false.
		fromDetail = this.getIntent().getExtras()
				.getBoolean("FromDetail");
		if (fromDetail) {
			rl_back.setVisibility(View.VISIBLE);
		}else{
			rl_back.setVisibility(View.GONE);
		}
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		settings.getBoolean("isSave", false);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.rl_back:
			// The back bar is visible only when fromDetail is true, so this branch leads to the
			// goods detail screen.
			Intent backintent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FromGoodsList", false);
			backintent.putExtras(bundle);
			backintent.setClass(LoginActivity.this,
					GoodsDetailActivity.class);
			startActivity(backintent);
			finish();
			break;
		case R.id.register_btn:
			// In the detail flow the register screen starts as its own activity and this one
			// finishes; otherwise the host's "register" tab is selected.
			if (fromDetail) {
				Intent intent = new Intent();
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("FromHomePage", false);
				intent.putExtras(bundle2);
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
			} else {
				JdscActivity.tabHost.setCurrentTabByTag("register");
			}

			break;
		case R.id.login_btn:
			
			
			 // The keyboard is hidden before validation; the focus check covers the case where no
			 // view holds focus.
			 InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			   if (activity.getCurrentFocus() != null)
			   imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
			    InputMethodManager.HIDE_NOT_ALWAYS);
			String userName = login_input_name.getText().toString();
			String password = login_input_password.getText().toString();
			// The name is checked before the password, so one tap shows at most one prompt.
			if (Utils.isEmpty(userName)) {
				ShowToastUtil.showToast(this, "请输入用户名");
			} else if (Utils.isEmpty(password)) {
				ShowToastUtil.showToast(this, "请输入密码");
			} else {
				
				paramMap.put("username", userName);
				paramMap.put("password", password);
				paramMap.put("deviceid", Tools.getLocalDeviceId(mContext));
				paramMap.put("tel_no", Tools.getTelephone(mContext));
				paramMap.put("sim_seria_no", Tools.getSimSeriaNo(mContext));
				// The dialog is shown before the connectivity check, so the offline branch must
				// dismiss it itself; online, case 32 of the handler dismisses it.
				dialog = ProgressDialog.show(this, "登录提示",
						"正在登录...");
				if (Tools.isNetworkConnected(this)) {
					dialog.setCancelable(true);
					// The 32 given here is the message code that the handler's first case waits
					// for.
					PostConnection connection=new PostConnection(mHandler,paramMap, 32);
					connection.setApp("user");
					connection.setAction("user_login");
					connection.execute(new Void[] { null });
					
				} else {
					ShowToastUtil.showToast(this, "网络错误，请重试");
					dialog.dismiss();
				}

			}
			break;
			case R.id.tv_about_app:
				Intent intent=new Intent(LoginActivity.this, MoreActivity.class);
				startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.getId();
	}



}
