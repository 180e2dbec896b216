package cn.ixvatia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.ixvatia.R;
import cn.ixvatia.util.PostConnection;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoadingActivity extends BaseActivity {
	LoadingActivity splashScreen;
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("userinfo",MODE_PRIVATE);
		
		UserInfo userinfo = UserInfo.getInstance();
		boolean isLogin = sp.getBoolean("isLogin", false);
		userinfo.setLogin(isLogin);
		
		String userName =  sp.getString("userName", "");
		userinfo.setUserName(userName);
		
		String password = sp.getString("password", "");
		userinfo.setPassword(password);
		
		String userId = sp.getString("user_id", "");
		userinfo.setUserId(userId);
		
		View view = View.inflate(this, R.layout.welcome, null);
		setContentView(view);
		connectToServer();
		//渐变展示启动屏
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f,1.0f);
		fadeIn.setDuration(2000);
		view.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				redirectTo();
			}
		});
		splashScreen = this;

		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private void connectToServer() {

		String mDeviceID = Tools.getLocalDeviceId(mContext);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("deviceid", mDeviceID);
		paramMap.put("sim_seria_no", Tools.getSimSeriaNo(mContext));
		paramMap.put("tel_no", Tools.getTelephone(mContext));

		PostConnection sendConnection = new PostConnection(new Handler(), paramMap, 0);
		sendConnection.setApp("home");
		sendConnection.setAction("set_mobile_info");
		sendConnection.execute(new Void[]{null});
	}

	private void redirectTo() {
		Intent intent = new Intent(this, JdscActivity.class);
		startActivity(intent);
		finish();
	}
}
