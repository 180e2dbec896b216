package cn.ixvatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@BeforeClass
	public static void server() throws Exception {
		// Runs once for both tests, so users added in one remain for the other.
		TestSupport.startServer();
	}

	@Test
	public void theRightPasswordLogsInSavesTheLoginAndShowsTheMemberCentre() {
		JdscActivity main = TestSupport.login("wangxiao", "secret1");
		SharedPreferences sp = main.getSharedPreferences("userinfo", 0);
		assertTrue(sp.getBoolean("isLogin", false));
		assertEquals("wangxiao", sp.getString("userName", null));
		// The login is saved without the password.
		assertFalse(sp.contains("password"));
		// The saved user_id must match the server's record.
		assertEquals(ShopServer.userByName("wangxiao").get("user_id"), sp.getString("user_id", null));
		// A successful login switches the tab host to the member centre tab.
		assertEquals("buy", JdscActivity.tabHost.getCurrentTabTag());
		TextView name = main.getCurrentActivity().findViewById(R.id.user_name);
		assertEquals("wangxiao", name.getText().toString());
	}

	@Test
	public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() {
		// The user is added and the login screen reached without TestSupport.login, so the fields
		// can be tested empty.
		ShopServer.addUser("lisi01", "secret1", "lisi@example.com");
		UserInfo.getInstance().setLogin(false);
		JdscActivity main = TestSupport.startMain();
		main.findViewById(R.id.main_tab_person).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = (LoginActivity) main.getCurrentActivity();
		// Empty fields are refused before any request, so the toast is there at once.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.user_name_view)).setText("lisi01");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.user_password_view)).setText("secret2");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password goes to the server, so the test waits for the server's message.
		TestSupport.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfo.getInstance().isLogin());
		// A failed login leaves the login tab shown.
		assertEquals("login", JdscActivity.tabHost.getCurrentTabTag());
	}
}
