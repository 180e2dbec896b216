package cn.ixvatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Started before every test rather than once per class: one test raises the served version and
	 * another expects the served 1.
	 */
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void splashRestoresTheLoginTellsTheServerAndOpensTheTabs() {
		// Committed before the splash is built, since its setup already restores the login from
		// these preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putBoolean("isLogin", true).putString("userName", "buyer").putString("user_id", "7").commit();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertTrue(UserInfo.getInstance().isLogin());
		assertEquals("7", UserInfo.getInstance().getUserId());
		// The splash reports the device in the background; this waits until the server has
		// recorded it.
		TestSupport.waitFor("the device to reach the server", () -> !ShopServer.devices.isEmpty());
		// Advances the looper clock three seconds so the splash's delayed start of the tabs runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(JdscActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void bottomButtonsSwitchTabs() {
		// The person tab picks login or buy from the flag at click time, as the two clicks below
		// show.
		UserInfo.getInstance().setLogin(false);
		JdscActivity main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		assertEquals("home", JdscActivity.tabHost.getCurrentTabTag());
		RadioButton category = main.findViewById(R.id.main_tab_catagory);
		category.performClick();
		assertEquals("catagory", JdscActivity.tabHost.getCurrentTabTag());
		// A chosen tab changes both its text colour and its top drawable; choosing another tab
		// puts the normal drawable back.
		assertEquals(main.getResources().getColor(R.color.main_tab_text), category.getCurrentTextColor());
		assertEquals(R.drawable.category_btn_press, shadowOf(category.getCompoundDrawables()[1]).getCreatedFromResId());
		main.findViewById(R.id.main_tab_car2).performClick();
		assertEquals("car", JdscActivity.tabHost.getCurrentTabTag());
		assertEquals(R.drawable.category_btn_normal, shadowOf(category.getCompoundDrawables()[1]).getCreatedFromResId());
		main.findViewById(R.id.main_tab_person).performClick();
		assertEquals("login", JdscActivity.tabHost.getCurrentTabTag());
		UserInfo.getInstance().setLogin(true);
		main.findViewById(R.id.main_tab_person).performClick();
		assertEquals("buy", JdscActivity.tabHost.getCurrentTabTag());
	}

	@Test
	public void theCartTabShowsTheCartCountAfterLoginAnAddFromTheDetailAndADeleteInTheCart() {
		Map<String, Object> user = ShopServer.addUser("badge", "secret1", "badge@example.com");
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("user_id", user.get("user_id"));
		item.put("goods_id", 4);
		item.put("quantity", 3);
		// Three of goods 4 go into the cart before login, so the badge's 3 can only come from the
		// server.
		Tools.commonPostConnetion("http://shop.example/mobile/index.php?app=cart&act=add_to_cart", item);
		JdscActivity main = TestSupport.login("badge", "secret1");
		TestSupport.waitFor("the cart count", () -> "3".equals(JdscActivity.mRadioButton.getTextNum()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.productnum).getVisibility());

		// Adding goods 3 from its detail page raises the count by one, from 3 to 4.
		TestSupport.detail("3").findViewById(R.id.tv_add_car).performClick();
		TestSupport.waitFor("the count with the added goods", () -> "4".equals(JdscActivity.mRadioButton.getTextNum()));

		main.findViewById(R.id.main_tab_car).performClick();
		LinearLayout rows = main.getCurrentActivity().findViewById(R.id.store_goods_layout);
		TestSupport.waitFor("the cart", () -> rows.getChildCount() == 4); // each goods row has a separator after it
		rows.getChildAt(0).performLongClick(); // the 3 of goods 4
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel_commit).performClick();
		// Deleting the 3 of goods 4 leaves only the goods 3 added above.
		TestSupport.waitFor("the count after the delete", () -> "1".equals(JdscActivity.mRadioButton.getTextNum()));
		// The badge stays visible while the count is above zero.
		assertEquals(View.VISIBLE, main.findViewById(R.id.productnum).getVisibility());
	}

	@Test
	public void newerServedVersionOffersTheDownload() {
		// The served version becomes 2, unlike the 1 that sameVersionOffersNothing treats as the
		// app's own.
		ShopServer.version().put("version", 2);
		// Set before the activity is built, so the state is already mounted when the download
		// starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JdscActivity main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		TestSupport.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first dialog's OK opens a second one with the update text; idling lets it show.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog content = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(ShopServer.version().get("update_content"), ((TextView) content.findViewById(android.R.id.message)).getText().toString());
		content.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread; the installer intent is started only after it
		// ends.
		TestSupport.waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A non-empty file shows the apk was actually written before the installer was asked to
		// open it.
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void sameVersionOffersNothing() {
		JdscActivity main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		// serverVersion starts at 3: the app has read /apk/version.txt once it holds the served 1
		TestSupport.waitFor("the served version", () -> main.serverVersion == 1);
		// One more second lets any dialog that the served version would trigger appear before
		// asserting there is none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksBeforeLeaving() {
		JdscActivity main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("您确定要退出吗"));
		// The positive button only closes the dialog; the negative one leaves.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Leaving may exit the process. checkExit turns an exit into a SecurityException so the
		// test JVM keeps running, and the empty checkPermission allows everything else.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			// Restored in finally so later tests run without this manager even if the click
			// throws.
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void anUncaughtErrorEndsInTheBugReport() {
		LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Calls the installed handler directly on this thread, so no thread has to die for the
		// report to start.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// The report screen is started from the application context, so its intent is queued on
		// the application.
		Intent report = shadowOf(screen.getApplication()).getNextStartedActivity();
		assertEquals(BugReportActivity.class.getName(), report.getComponent().getClassName());
		BugReportActivity bug = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
		assertEquals("呃哦，出错了，随便逛逛吧", ShadowToast.getTextOfLatestToast());
		assertEquals(JdscActivity.class.getName(), shadowOf(bug).getNextStartedActivity().getComponent().getClassName());
	}
}
