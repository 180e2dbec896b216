package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.OrderAddressSelectActivity;
import cn.ixvatia.activity.OrderCouponsSelectActivity;
import cn.ixvatia.activity.OrderSubmitActivity;

/** On the order preview: another address, a shipping way, a coupon, the points switch; the totals come from useFavorable. */
@RunWith(RobolectricTestRunner.class)
public class FavorableTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void aShippingWayAddsItsFee() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 2, 201, 2 });

		Checkout.ship(submit, 0); // 快递: 10.00 the first piece, 2.00 each further one
		assertEquals("快递", text(submit, R.id.tv_shipping_type));
		assertEquals("+ ¥12.00", text(submit, R.id.tv_shipping_count));
		assertEquals("¥122.00", text(submit, R.id.tv_goods_amount));
	}

	@Test
	public void aCouponIsTakenOffTheAmount() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 1, 101, 1 });

		submit.findViewById(R.id.rl_coupon_layout).performClick();
		Activity coupons = Checkout.startedForResult(submit, OrderCouponsSelectActivity.class);
		Checkout.tapRow(coupons, 0); // 满100减10 (the 新人券 needs 150.00)
		waitFor("the coupon", coupons::isFinishing);
		Checkout.result(submit, coupons);
		waitFor("the new totals", () -> submit.findViewById(R.id.rl_coupon_count).getVisibility() == View.VISIBLE);
		assertEquals("- ¥10.00", text(submit, R.id.tv_coupon_type));
		assertEquals("- ¥10.00", text(submit, R.id.tv_coupon_count));
		assertEquals("¥109.00", text(submit, R.id.tv_goods_amount));
	}

	@Test
	public void thePointsSwitchTakesThePointsOffAndBack() {
		OrderSubmitActivity s = Checkout.preview(500, new int[] { 1, 101, 1 }); // 100 points a yuan

		assertEquals("可用积分500,抵¥5.00", text(s, R.id.tv_credits_avaliable));
		s.findViewById(R.id.rl_coin_layout).performClick();
		waitFor("the points used", () -> s.findViewById(R.id.rl_credits_count).getVisibility() == View.VISIBLE);
		assertEquals("¥114.00", text(s, R.id.tv_goods_amount));
		s.findViewById(R.id.rl_coin_layout).performClick();
		waitFor("the points back", () -> s.findViewById(R.id.rl_credits_count).getVisibility() == View.GONE);
		assertEquals("¥119.00", text(s, R.id.tv_goods_amount));
	}

	@Test
	public void anotherAddressIsTheOneTheOrderGoesTo() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 4, 0, 1 });
		Checkout.address(2, "李四", 211, "浙江省 杭州市 西湖区", "文三路2号", false);

		submit.findViewById(R.id.rl_address_layout).performClick();
		Activity addresses = Checkout.startedForResult(submit, OrderAddressSelectActivity.class);
		Checkout.tapRow(addresses, 1);
		waitFor("the address", addresses::isFinishing);
		Checkout.result(submit, addresses);
		assertEquals("浙江省 杭州市 西湖区文三路2号", text(submit, R.id.tv_show_address));

		Checkout.ship(submit, 0);
		assertEquals("¥199.00", text(submit, R.id.tv_goods_amount));
		submit.findViewById(R.id.tv_submit_order).performClick();
		waitFor("the order", () -> Checkout.user.get("orders") != null);
		Map<String, Object> order = Checkout.orders().get(0);
		assertEquals("李四", order.get("consignee"));
		assertEquals("211", order.get("region_id"));
	}
}
