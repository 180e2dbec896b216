package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static cn.ixvatia.cart.Checkout.row;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseApplication;
import cn.ixvatia.activity.CarActivity;
import cn.ixvatia.activity.GoodsDetailActivity;

/** Deleting a cart item: a long press and confirm. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void aLongPressAndConfirmRemovesTheItemOnTheServerAndFromTheList() {
		Checkout.buyer(new int[] { 1, 101, 1 }, new int[] { 2, 201, 1 });
		// the cart as the detail screen of goods 2 opens it
		BaseApplication.getInstance().setGoodsId("2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class).putExtra("fromDetail", true);
		CarActivity car = Robolectric.buildActivity(CarActivity.class, intent).setup().get();
		waitFor("the cart", () -> Checkout.rows(car) == 2);

		longPress(row(car, 0));
		assertNull("a screen opened over the dialog", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.findViewById(R.id.btn_cancel_commit).performClick();
		waitFor("the removal", () -> Checkout.rows(car) == 1);
		assertNull(Checkout.cartItem(1));
		assertEquals("圆领短袖T恤", text(row(car, 0), R.id.goods_name));
		assertEquals("合计：¥55.00", text(car, R.id.tv_vip_total_price));

		// back goes to the detail screen of the same goods
		car.findViewById(R.id.rl_back).performClick();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("2", BaseApplication.getInstance().getGoodsId());
	}

	/** A finger held on the view past the long-press time, then lifted. */
	private static void longPress(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
