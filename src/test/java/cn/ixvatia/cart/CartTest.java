package cn.ixvatia.cart;

import static cn.ixvatia.cart.Checkout.row;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.CarActivity;

/** The cart tab: the user's items with their prices and totals, or the empty cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void showsTheItemsWithPricesAndTotals() {
		CarActivity car = Checkout.cartOf(new int[] { 1, 101, 2 }, new int[] { 2, 201, 1 });

		assertEquals(2, Checkout.rows(car));
		View first = row(car, 0);
		assertEquals("纯棉格子衬衫", text(first, R.id.goods_name));
		assertEquals("颜色:蓝格 尺码:M", text(first, R.id.tv_specification));
		assertEquals("￥129.00", text(first, R.id.tv_original_price));
		assertEquals("¥119.00", text(first, R.id.tv_vip_price));
		assertEquals("2", text(first, R.id.et_goods_num));
		assertEquals("¥238.00", text(first, R.id.tv_subtotal_price));
		assertEquals("圆领短袖T恤", text(row(car, 1), R.id.goods_name));
		assertEquals("合计：¥293.00", text(car, R.id.tv_vip_total_price));
	}

	@Test
	public void anEmptyCartShowsItsEmptyViewWhoseButtonGoesHome() {
		CarActivity car = Checkout.cartOf();

		assertEquals(View.VISIBLE, car.findViewById(R.id.no_cart_item).getVisibility());
		assertEquals(View.GONE, car.findViewById(R.id.paylayout).getVisibility());
		car.findViewById(R.id.go_around).performClick();
		assertEquals("home", Checkout.main.getTabHost().getCurrentTabTag());
	}
}
