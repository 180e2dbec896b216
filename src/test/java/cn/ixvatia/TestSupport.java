package cn.ixvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import cn.ixvatia.activity.BaseApplication;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

/** What the tests share: the stand-in shop server in this JVM, and waiting for the app's background requests. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stand-in server on port 80 (stubs/hosts points the shop's hosts here) with its seed data. */
	public static void startServer() throws Exception {
		// Every test class calls this. reset brings back the seed data, so users added by an
		// earlier class don't carry over.
		ShopServer.start(80);
		ShopServer.reset();
	}

	/** Runs the main looper until the condition holds, while the app's requests go on in the background. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// There is a 30 s wall-clock limit. The looper is idled before each check so posted
		// results arrive, and the sleep lets background threads run.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen the app started last from this one, brought up with the app's own intent. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next started
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The goods detail as the lists open it: the goods id in the application, then the screen; waits for its data. */
	public static GoodsDetailActivity detail(String goodsId) {
		// Must be set before the screen is built, since the screen reads the id from the
		// application.
		BaseApplication.getInstance().setGoodsId(goodsId);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
		// The add-to-cart button being enabled is the sign that the goods data has arrived.
		waitFor("goods " + goodsId, () -> detail.findViewById(R.id.tv_add_car).isEnabled());
		return detail;
	}

	/** The text of a TextView in this view (null while the view, a list row say, isn't there). */
	public static String text(View root, int id) {
		return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Starts JdscActivity as the app does. Robolectric's TabHost only records which tab is current, so here each tab's
	 * screen is started from its tab's intent when the tab is shown, as LocalActivityManager does in the app: once per
	 * tab, with the tab host as its parent, paused when another tab shows and resumed when its tab shows again.
	 * main.getCurrentActivity() is the shown tab's screen. The tab screens' views stay off the window (not laid out):
	 * attached, the home tab's self-scrolling ad gallery would keep the paused main looper busy for ever.
	 */
	public static JdscActivity startMain() {
		final JdscActivity main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		final TabHost host = JdscActivity.tabHost;
		final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		// A one-element array lets the lambda change which tag is shown.
		final String[] shown = new String[1];
		TabHost.OnTabChangeListener show = tag -> {
			// Showing the current tab again does nothing, so a screen is never resumed twice.
			if (tag.equals(shown[0])) return;
			// The previous tab's screen is paused before the next one is started or resumed.
			if (shown[0] != null) tabs.get(shown[0]).pause();
			shown[0] = tag;
			ActivityController<? extends Activity> tab = tabs.get(tag);
			if (tab == null) {
				// The tab's intent is read from the shadow spec, because Robolectric's TabHost
				// never starts it.
				ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getSpecByTag(tag));
				Intent intent = spec.getContentAsIntent();
				try {
					tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				// Set before create, so the tab screen's getParent() is main; intents it starts
				// then show up on main.
				ReflectionHelpers.setField(tab.get(), "mParent", main);
				tabs.put(tag, tab);
				tab.create().start().postCreate(null).resume();
			} else {
				tab.resume();
			}
			((ShadowActivityGroup) Shadow.extract(main)).setCurrentActivity(tab.get());
		};
		host.setOnTabChangedListener(show);
		// The listener is added after setup, so the tab that is already current is started here by
		// hand.
		show.onTabChanged(host.getCurrentTabTag());
		return main;
	}

	/**
	 * Logs in as the app does: registers the user on the stand-in (unless there), starts JdscActivity, taps the member
	 * tab (the login tab while logged out), types into LoginActivity's fields and taps login_btn. Returns the tab host,
	 * now showing the member centre ("buy"), with UserInfo logged in.
	 */
	public static JdscActivity login(String name, String password) {
		// A test may add the user itself first, with extra fields, and those are kept.
		if (ShopServer.userByName(name) == null) ShopServer.addUser(name, password, name + "@example.com");
		// While logged out, the member tab shows LoginActivity.
		UserInfo.getInstance().setLogin(false);
		JdscActivity main = startMain();
		main.findViewById(R.id.main_tab_person).performClick();
		// Delivers the tab change, so the login screen exists.
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = (LoginActivity) main.getCurrentActivity();
		((EditText) login.findViewById(R.id.user_name_view)).setText(name);
		((EditText) login.findViewById(R.id.user_password_view)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// The login request runs in the background; the app's own login flag signals its end.
		waitFor("login as " + name, () -> UserInfo.getInstance().isLogin());
		return main;
	}
}
