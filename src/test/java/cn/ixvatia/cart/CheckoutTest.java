package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressAddActivity;
import cn.ixvatia.activity.CarActivity;
import cn.ixvatia.activity.OrderSubmitActivity;

/** 结算 on the cart tab: the order preview, or the address form when the user has no address. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void checkoutOpensThePreviewWithAddressGoodsAndTotals() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 1, 101, 1 }, new int[] { 2, 201, 2 });

		assertEquals("收货人：张三", text(submit, R.id.tv_show_name));
		assertEquals("广东省 广州市 天河区体育西路1号", text(submit, R.id.tv_show_address));
		assertEquals(View.VISIBLE, submit.findViewById(R.id.rl_more_goods).getVisibility());
		assertEquals("共3件", text(submit, R.id.tv_more_goods_count));
		assertEquals("¥229.00", text(submit, R.id.tv_good_count));
		assertEquals("¥229.00", text(submit, R.id.tv_goods_amount));
	}

	@Test
	public void withoutAnAddressCheckoutOpensTheAddressForm() {
		CarActivity car = Checkout.cartOf(new int[] { 3, 0, 1 });

		car.findViewById(R.id.tv_buy).performClick();
		waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AddressAddActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("isOrderSumbit", next.getStringExtra("From"));
	}

	@Test
	public void goodsBeyondTheirStockStopTheCheckoutWithTheServersMessage() {
		// spec 102 has 2 in stock: its stock fell after 3 were put in the cart
		CarActivity car = Checkout.cartOf(new int[] { 1, 102, 3 });
		Checkout.address(1, "张三", 111, "广东省 广州市 天河区", "体育西路1号", true);

		car.findViewById(R.id.tv_buy).performClick();
		waitFor("the refusal", () -> "纯棉格子衬衫 库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}
}
