package cn.ixvatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.activity.RegisterActivity;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

/**
 * Each test here works against the same server, which is started once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * All four fields are overwritten before the click, so nothing from an earlier form carries
	 * into the next one.
	 */
	private static void submit(RegisterActivity reg, String name, String email, String password, String repeat) {
		((EditText) reg.findViewById(R.id.user_name_view)).setText(name);
		((EditText) reg.findViewById(R.id.user_email_view)).setText(email);
		((EditText) reg.findViewById(R.id.user_password_view)).setText(password);
		((EditText) reg.findViewById(R.id.repeat_user_password_view)).setText(repeat);
		reg.findViewById(R.id.register_btn).performClick();
	}

	@Test
	public void eachRuleRefusesWithItsMessageThenAGoodFormRegistersAndLogsIn() {
		// Logged out, the person tab opens the login screen, and its register button leads here.
		UserInfo.getInstance().setLogin(false);
		JdscActivity main = TestSupport.startMain();
		main.findViewById(R.id.main_tab_person).performClick();
		main.getCurrentActivity().findViewById(R.id.register_btn).performClick();
		// Runs the pending main-looper work so the register screen is the current activity before
		// the cast.
		shadowOf(Looper.getMainLooper()).idle();
		RegisterActivity reg = (RegisterActivity) main.getCurrentActivity();

		// Each row is name, email, password, repeat and the expected toast. Every row breaks
		// exactly one rule, so only that rule's message can show.
		String[][] refused = {
				{ "", "zhang@example.com", "secret1", "secret1", "用户名不能为空" },
				{ "zhangsan", "", "secret1", "secret1", "邮箱不能为空" },
				{ "zhangsan", "zhang@example", "secret1", "secret1", "邮箱格式不正确" },
				{ "zhangsan", "zhang@example.com", "secret1", "secret2", "两次输入的密码不一致" },
				{ "zs", "zhang@example.com", "secret1", "secret1", "用户名长度应为3-20个字符" },
				{ "zhangsan", "zhang@example.com", "12345", "12345", "密码长度应为6-20个字符" } };
		for (String[] form : refused) {
			submit(reg, form[0], form[1], form[2], form[3]);
			assertEquals(form[4], ShadowToast.getTextOfLatestToast());
		}
		// No refused form may reach the server.
		assertNull(ShopServer.userByName("zhangsan"));

		submit(reg, "zhangsan", "zhang@example.com", "secret1", "secret1");
		// Registration finishes off the main thread; it is done once the user counts as logged in.
		TestSupport.waitFor("the registration", () -> UserInfo.getInstance().isLogin());
		Map<String, Object> user = ShopServer.userByName("zhangsan");
		assertEquals("zhang@example.com", user.get("email"));
		assertEquals("secret1", user.get("password"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(user.get("user_id"), UserInfo.getInstance().getUserId());
		SharedPreferences sp = main.getSharedPreferences("userinfo", 0);
		assertEquals(user.get("user_id"), sp.getString("user_id", null));
		// The user id is kept in preferences but the password must not be.
		assertFalse(sp.contains("password"));
		assertEquals("buy", JdscActivity.tabHost.getCurrentTabTag());

		// the name is taken now: the server's message shows
		submit(reg, "zhangsan", "zhang2@example.com", "secret1", "secret1");
		// The server's refusal arrives later than the click, so the toast is polled rather than
		// read once.
		TestSupport.waitFor("the refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fromGoodsDetailBackFromRegisterReopensTheLoginThatReturnsToTheGoods() {
		ShopServer.addUser("liuyi01", "secret1", "liu@example.com");
		// The FromDetail flag has to survive login, register, back and login again, so the last
		// login returns to the goods.
		Intent fromDetail = new Intent().putExtra("FromDetail", true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromDetail).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		// Going back from register starts a new login carrying the flag rather than just closing.
		reg.onBackPressed();
		Intent back = shadowOf(reg).getNextStartedActivity();
		assertTrue(back.getBooleanExtra("FromDetail", false));

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		((EditText) again.findViewById(R.id.user_name_view)).setText("liuyi01");
		((EditText) again.findViewById(R.id.user_password_view)).setText("secret1");
		again.findViewById(R.id.login_btn).performClick();
		// Login is asynchronous; a finishing login means it succeeded and started the next screen.
		TestSupport.waitFor("the login", () -> again.isFinishing());
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
