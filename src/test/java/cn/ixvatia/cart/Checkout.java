package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.CarActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.OrderSubmitActivity;
import shop.ShopServer;

/** What the cart and checkout tests share: a logged-in buyer with a cart, the cart tab, and the screens the app opens from it. */
final class Checkout {
	static JdscActivity main;
	static Map<String, Object> user;

	private Checkout() {
	}

	/** Logs the buyer in, puts these items in the buyer's cart on the server ({goods_id, spec_id, quantity} each) and opens the cart tab. */
	static CarActivity cartOf(int[]... items) {
		buyer(items);
		main.findViewById(R.id.main_tab_car).performClick();
		CarActivity car = (CarActivity) main.getCurrentActivity();
		TestSupport.waitFor("the cart", () -> rows(car) > 0 || car.findViewById(R.id.no_cart_item).getVisibility() == View.VISIBLE);
		return car;
	}

	/** Logs the buyer in and puts these items in the buyer's cart on the server ({goods_id, spec_id, quantity} each). */
	static void buyer(int[]... items) {
		main = TestSupport.login("buyer", "secret");
		user = ShopServer.userByName("buyer");
		List<Map<String, Object>> cart = new ArrayList<>();
		for (int[] item : items) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shopping_id", (long) cart.size() + 1);
			m.put("goods_id", (long) item[0]);
			m.put("spec_id", (long) item[1]);
			m.put("quantity", (long) item[2]);
			cart.add(m);
		}
		user.put("cart", cart);
	}

	/** A delivery address of the buyer on the server. */
	static void address(int id, String consignee, int regionId, String regionName, String street, boolean isDefault) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> list = (List<Map<String, Object>>) user.computeIfAbsent("addresses", k -> new ArrayList<Map<String, Object>>());
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("addr_id", (long) id);
		a.put("consignee", consignee);
		a.put("region_id", (long) regionId);
		a.put("region_name", regionName);
		a.put("address", street);
		a.put("zipcode", "510000");
		a.put("phone_mob", "13800000000");
		a.put("identity_card", "");
		a.put("is_default", isDefault ? "Y" : "N");
		list.add(a);
	}

	/** The cart rows shown (each goods row is followed by a separator). */
	static int rows(CarActivity car) {
		return ((LinearLayout) car.findViewById(R.id.store_goods_layout)).getChildCount() / 2;
	}

	static View row(CarActivity car, int i) {
		return ((LinearLayout) car.findViewById(R.id.store_goods_layout)).getChildAt(2 * i);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cartItem(int shoppingId) {
		for (Map<String, Object> m : (List<Map<String, Object>>) user.get("cart"))
			if (String.valueOf(m.get("shopping_id")).equals(String.valueOf(shoppingId))) return m;
		return null;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> orders() {
		return (List<Map<String, Object>>) user.get("orders");
	}

	private static int requestCode;

	/** The activity that `from` started for a result, created. */
	static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		requestCode = next.requestCode;
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** Hands what `done` finished with back to `to`, as Android does. */
	static void result(Activity to, Activity done) {
		shadowOf(to).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Taps row i of the list on a screen once the list shows it. */
	static void tapRow(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		TestSupport.waitFor("row " + i, () -> list.getChildCount() > i);
		list.getChildAt(i).performClick();
	}

	/** The order preview as 结算 opens it from the cart tab, once it shows the server's preview. */
	static OrderSubmitActivity checkout(CarActivity car) {
		car.findViewById(R.id.tv_buy).performClick();
		TestSupport.waitFor("the order preview to open", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		OrderSubmitActivity submit = TestSupport.next(car, OrderSubmitActivity.class);
		TestSupport.waitFor("the order preview", () -> !text(submit, R.id.tv_goods_amount).isEmpty());
		return submit;
	}

	/** The order preview of the buyer with these points and this cart, and the address 张三 in 广州, opened by 结算 on the cart tab. */
	static OrderSubmitActivity preview(long points, int[]... items) {
		buyer(items);
		user.put("point", points);
		address(1, "张三", 111, "广东省 广州市 天河区", "体育西路1号", true);
		main.findViewById(R.id.main_tab_car).performClick();
		CarActivity car = (CarActivity) main.getCurrentActivity();
		TestSupport.waitFor("the cart", () -> rows(car) > 0);
		return checkout(car);
	}

	/** Chooses the i-th shipping way on the preview. */
	static void ship(OrderSubmitActivity submit, int i) {
		submit.findViewById(R.id.rl_shipping_layout).performClick();
		Activity select = startedForResult(submit, cn.ixvatia.activity.OrderShippingSelectActivity.class);
		tapRow(select, i);
		TestSupport.waitFor("the shipping choice", select::isFinishing);
		result(submit, select);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
