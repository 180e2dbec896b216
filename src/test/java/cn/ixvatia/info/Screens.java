package cn.ixvatia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseApplication;
import cn.ixvatia.activity.GoodsDetailActivity;

/** What the info-screen tests share: following the app from one screen to the next. */
final class Screens {
	private Screens() {
	}

	/** The screen the app started last (from any screen), brought up with the app's own intent. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The goods detail as the lists open it: the goods id in the application, then the screen, with its data in. */
	static GoodsDetailActivity detail(String goodsId) {
		BaseApplication.getInstance().setGoodsId(goodsId);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
		TestSupport.waitFor("goods " + goodsId, () -> detail.findViewById(R.id.tv_add_car).isEnabled());
		return detail;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
