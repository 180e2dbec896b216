package cn.ixvatia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.MsgReceiveService;
import cn.ixvatia.activity.NoticeActivity;
import cn.ixvatia.util.Tools;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void aMessagePushedToTheDeviceIsKeptAndItsNotificationOpensTheNotice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c"); // the phone's id
		TestSupport.startMain(); // the home tab starts the push service
		// Robolectric only records startService, so the test takes the recorded intent and runs
		// the service itself.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(MsgReceiveService.class.getName(), start.getComponent().getClassName());
		// The service is created, then started with flags 0 and start id 1.
		ServiceController<MsgReceiveService> service = Robolectric.buildService(MsgReceiveService.class, start).create().startCommand(0, 1);
		try {
			// The service stores its device id in these preferences, and that id addresses the
			// push.
			String device = app.getSharedPreferences("TrendPushService", 0).getString("deviceID", "");
			// The message is UTF-8 encoded so the Chinese text survives the query string.
			Tools.commongetConnetion("http://shop.example/mobile/index.php?app=push&act=send&device_id=" + device
					+ "&msg=" + URLEncoder.encode("您的订单已发货", StandardCharsets.UTF_8));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The push arrives asynchronously.
			TestSupport.waitFor("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
			assertEquals("您的订单已发货", app.getSharedPreferences("notificationMessage", 0).getString("msg", ""));

			List<Notification> posted = shadowOf(nm).getAllNotifications();
			// The notification's pending intent carries the intent that opens the notice.
			Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
			NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
			assertEquals("站内消息", ((TextView) notice.findViewById(R.id.tip_title)).getText().toString());
			assertEquals("您的订单已发货", ((TextView) notice.findViewById(R.id.content)).getText().toString());
			notice.findViewById(R.id.noticebutton).performClick();
			assertTrue(notice.isFinishing());
		} finally {
			// The service is destroyed even when an assertion fails, so it does not outlive the
			// test.
			service.destroy();
		}
	}

	@Test
	public void withNoMessageTheNoticeCloses() {
		// Started with no message, the notice finishes itself during setup.
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		assertTrue(notice.isFinishing());
	}
}
