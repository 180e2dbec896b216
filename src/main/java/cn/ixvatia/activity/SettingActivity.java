package cn.ixvatia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.domain.UserInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置：网络设置、清除缓存、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private TextView title;
	private RelativeLayout rl_set_network;
	private RelativeLayout rl_clear_cache;
	private Button btn_logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		application.getQueueInstance().put(this);

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_view);
		title.setText("设置");
		title.setVisibility(View.VISIBLE);

		rl_set_network = (RelativeLayout) findViewById(R.id.rl_set_network);
		rl_set_network.setOnClickListener(this);
		rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		rl_clear_cache.setOnClickListener(this);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_set_network:
			//打开系统的网络设置
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		case R.id.rl_clear_cache:
			//清除图片缓存
			ImageLoader loader = ImageLoader.getInstance();
			// ImageLoader refuses cache calls until it is configured, so clearing is skipped then.
			// The toast is shown either way.
			if (loader.isInited()) {
				loader.clearMemoryCache();
				loader.clearDiscCache();
			}
			ShowToastUtil.showToast(this, "缓存已清除");
			break;
		case R.id.btn_logout:
			// Logout removes the login flag, password and user id from prefs "userinfo" and clears
			// them in UserInfo. Other keys in userinfo are kept.
			SharedPreferences.Editor edit = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
			edit.putBoolean("isLogin", false);
			edit.remove("password");
			edit.remove("user_id");
			edit.commit();
			UserInfo.getInstance().setLogin(false);
			UserInfo.getInstance().setUserId(null);
			UserInfo.getInstance().setUserName(null);
			UserInfo.getInstance().setPassword(null);
			// Switches the main tab host to the login tab before this page closes.
			// JdscActivity.tabHost must already be set.
			JdscActivity.tabHost.setCurrentTabByTag("login");
			finish();
			break;
		default:
			break;
		}
	}
}
