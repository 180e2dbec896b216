package cn.ixvatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.activity.SettingActivity;
import cn.ixvatia.util.domain.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void itsRowsOpenNetworkSettingsClearTheImageCacheAndLogOut() throws Exception {
		JdscActivity main = TestSupport.login("wushi", "secret1");
		// The settings screen is started from the main activity, so its intent is read from main's
		// shadow.
		main.getCurrentActivity().findViewById(R.id.right_btn).performClick();
		Intent toSetting = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();

		setting.findViewById(R.id.rl_set_network).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());

		ImageLoader loader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton and may already be set up by an earlier test.
		if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(setting));
		// Puts a file where the disc cache keeps this URL, so clearing the cache must delete it.
		File cached = loader.getDiscCache().get("http://shop.example/images/goods1.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		setting.findViewById(R.id.rl_clear_cache).performClick();
		assertFalse(cached.exists());

		// Logout must clear both the stored preferences and the in-memory UserInfo, close settings
		// and switch the main tab to login.
		setting.findViewById(R.id.btn_logout).performClick();
		SharedPreferences sp = setting.getSharedPreferences("userinfo", 0);
		// The default is true, so a missing key also fails here.
		assertFalse(sp.getBoolean("isLogin", true));
		assertNull(sp.getString("user_id", null));
		assertNull(sp.getString("password", null));
		assertFalse(UserInfo.getInstance().isLogin());
		assertNull(UserInfo.getInstance().getUserId());
		assertTrue(setting.isFinishing());
		assertEquals("login", JdscActivity.tabHost.getCurrentTabTag());
		assertTrue(main.getCurrentActivity() instanceof LoginActivity);
	}
}
