package cn.ixvatia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressManagerActivity;
import cn.ixvatia.activity.FavoriteActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.MoreActivity;
import cn.ixvatia.activity.OrderActivity;
import cn.ixvatia.activity.SettingActivity;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void showsNameCreditsAndPortraitAndItsRowsOpenTheirScreens() {
		Map<String, Object> user = ShopServer.addUser("chenqi", "secret1", "chen@example.com");
		// Shown credits are point minus point_locked: 120 - 20 = 100.
		user.put("point", 120L);
		user.put("point_locked", 20L);
		// Set before login, so the member centre loads these values.
		user.put("portrait", "/images/goods1.png");
		JdscActivity main = TestSupport.login("chenqi", "secret1");
		Activity centre = main.getCurrentActivity();
		TextView credits = centre.findViewById(R.id.tv_user_credit);
		ImageView portrait = centre.findViewById(R.id.userimageView);
		// Waits until the loaded portrait, 160 px wide, is in the view.
		TestSupport.waitFor("the portrait", () -> portrait.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 160);
		assertEquals("积分  100", credits.getText().toString());
		assertEquals("chenqi", ((TextView) centre.findViewById(R.id.user_name)).getText().toString());

		// Each order row paired with the status extra its click must send.
		int[][] orderRows = { { R.id.order_view, 0 }, { R.id.ll_no_pay, 11 }, { R.id.ll_no_send, 20 },
				{ R.id.ll_received, 30 }, { R.id.ll_finished, 40 } };
		for (int[] row : orderRows) {
			centre.findViewById(row[0]).performClick();
			// The tab screen's parent is main, so its started intents are read from main. Each
			// read removes the intent, so every click is checked on its own.
			Intent orders = shadowOf(main).getNextStartedActivity();
			assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
			assertEquals(row[1], orders.getIntExtra("status", -1));
		}
		Object[][] rows = { { R.id.address_view, AddressManagerActivity.class }, { R.id.favorite_view, FavoriteActivity.class },
				{ R.id.rl_app_about, MoreActivity.class }, { R.id.right_btn, SettingActivity.class } };
		for (Object[] row : rows) {
			centre.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
