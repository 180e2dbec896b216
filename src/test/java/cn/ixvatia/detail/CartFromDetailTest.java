package cn.ixvatia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartFromDetailTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
		UserInfo.getInstance().setLogin(false);
	}

	/** Taps 加入购物车 and returns the spec popup it opens. */
	private static View openPopup(GoodsDetailActivity detail) {
		detail.findViewById(R.id.tv_add_car).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Taps the cell of the spec grid that shows the value. */
	private static void choose(View popup, int gridId, String value) {
		GridView grid = popup.findViewById(gridId);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (value.equals(grid.getAdapter().getItem(i))) {
				View cell = grid.getChildCount() > i ? grid.getChildAt(i) : grid.getAdapter().getView(i, null, grid);
				grid.performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError(value + " is not offered");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> cart(String userName) {
		return (List<Map<String, Object>>) ShopServer.userByName(userName).get("cart");
	}

	@Test
	public void aChosenSpecWithinItsStockGoesIntoTheCartAndMoreThanItsStockIsRefused() {
		GoodsDetailActivity guest = TestSupport.detail("1");
		View popup = openPopup(guest);
		assertEquals("¥129.00", TestSupport.text(popup, R.id.goods_price));
		popup.findViewById(R.id.sure_btn).performClick();
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		TestSupport.login("cart01", "secret1");
		GoodsDetailActivity detail = TestSupport.detail("1");
		popup = openPopup(detail);
		assertEquals(View.GONE, detail.findViewById(R.id.top).getVisibility());
		choose(popup, R.id.gridview_size_list, "红格");
		choose(popup, R.id.gridview_color_list, "M");
		popup.findViewById(R.id.add_btn).performClick();
		assertEquals("2", TestSupport.text(popup, R.id.goods_num));
		popup.findViewById(R.id.sure_btn).performClick();
		TestSupport.waitFor("the cart", () -> "恭喜，该宝贝已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> cart = cart("cart01");
		assertEquals(1, cart.size());
		assertEquals("103", String.valueOf(cart.get(0).get("spec_id")));
		assertEquals("2", String.valueOf(cart.get(0).get("quantity")));
		assertEquals("2", GoodsDetailActivity.badge.getText().toString());
		assertEquals(View.VISIBLE, GoodsDetailActivity.badge.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.top).getVisibility());

		// the popup opens again with every size; 蓝格 L has 2 in stock, so 3 are refused
		popup = openPopup(detail);
		assertEquals(2, ((GridView) popup.findViewById(R.id.gridview_color_list)).getAdapter().getCount());
		choose(popup, R.id.gridview_size_list, "蓝格");
		choose(popup, R.id.gridview_color_list, "L");
		popup.findViewById(R.id.add_btn).performClick();
		popup.findViewById(R.id.add_btn).performClick();
		popup.findViewById(R.id.sure_btn).performClick();
		TestSupport.waitFor("the refusal", () -> "亲，库存不足了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, cart.size());
		assertEquals("2", GoodsDetailActivity.badge.getText().toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aOneListSpecGoodsAddsTheChosenSpec() {
		TestSupport.login("cart02", "secret1");
		GoodsDetailActivity detail = TestSupport.detail("2");
		View popup = openPopup(detail);
		assertEquals("库存  120", TestSupport.text(popup, R.id.stock).trim());
		choose(popup, R.id.gridview_size_list, "黑色");
		assertEquals("库存  80", TestSupport.text(popup, R.id.stock).trim());
		popup.findViewById(R.id.sure_btn).performClick();
		TestSupport.waitFor("the cart", () -> "恭喜，该宝贝已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("202", String.valueOf(cart("cart02").get(0).get("spec_id")));

		// two values a spec in the one list: the chosen pair goes into the cart
		((List<Map<String, Object>>) ShopServer.data.get("goods")).get(5).put("specs", List.of(spec(601, "米白", "M"), spec(602, "米白", "L"), spec(603, "卡其", "M")));
		popup = openPopup(TestSupport.detail("6"));
		choose(popup, R.id.gridview_size_list, "卡其");
		choose(popup, R.id.gridview_color_list, "M");
		popup.findViewById(R.id.sure_btn).performClick();
		TestSupport.waitFor("the cart", () -> cart("cart02").size() == 2);
		assertEquals("603", String.valueOf(cart("cart02").get(1).get("spec_id")));
	}

	private static Map<String, Object> spec(long id, String one, String two) {
		return Map.of("spec_id", id, "spec_1", one, "spec_2", two, "price", "159.00", "buy_price", "149.00", "stock", 5L);
	}

	@Test
	public void goodsWithoutSpecsGoStraightIntoTheCartUnlessOutOfStock() {
		TestSupport.login("cart03", "secret1");
		GoodsDetailActivity detail = TestSupport.detail("3");
		detail.findViewById(R.id.tv_add_car).performClick();
		TestSupport.waitFor("the cart", () -> "恭喜，该宝贝已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", String.valueOf(cart("cart03").get(0).get("quantity")));
		assertEquals("1", GoodsDetailActivity.badge.getText().toString());

		GoodsDetailActivity soldOut = TestSupport.detail("5");
		soldOut.findViewById(R.id.tv_add_car).performClick();
		assertEquals("亲，不好意思，库存不足了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cart("cart03").size());
	}
}
