package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.OrderPayActivity;
import cn.ixvatia.activity.OrderSubmitActivity;
import onlinepay.PayClient;

/** Submitting the order, and paying it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void withoutAShippingWayTheOrderIsRefused() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 3, 0, 1 });

		submit.findViewById(R.id.tv_submit_order).performClick();
		assertEquals("请选择快递方式", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Checkout.orders());
	}

	@Test
	public void theOrderIsMadeFromTheCartAndItsPaymentAnswersUnpaid() {
		// points the buyer does not choose
		OrderSubmitActivity submit = Checkout.preview(500, new int[] { 3, 0, 1 });
		Checkout.ship(submit, 1); // EMS: 20.00
		assertEquals("¥239.00", text(submit, R.id.tv_goods_amount));

		submit.findViewById(R.id.tv_submit_order).performClick();
		waitFor("the pay screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		OrderPayActivity pay = TestSupport.next(submit, OrderPayActivity.class);
		Map<String, Object> order = Checkout.orders().get(0);
		assertEquals(order.get("order_sn"), text(pay, R.id.tv_order_sn));
		assertEquals("¥239.00", text(pay, R.id.tv_order_amount));
		assertEquals("239.00", order.get("order_amount"));
		assertEquals(11, order.get("status"));
		assertEquals("碎花连衣裙", ((List<Map<String, Object>>) order.get("goods")).get(0).get("goods_name"));
		assertTrue(((List<?>) Checkout.user.get("cart")).isEmpty());
		assertEquals(500L, Checkout.user.get("point"));

		pay.findViewById(R.id.alipay).performClick();
		waitFor("the payment's answer", () -> pay.getString(R.string.pay_is_canceled).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, order.get("status"));
	}

	@Test
	public void aPaidPaymentShowsTheSuccessScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
				.putExtra("order_id", "1").putExtra("order_amount", "239.00").putExtra("order_sn", "20260101000001").putExtra("store_name", "木棉官方商城");
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
		PayClient.setAnswerPaid(true);
		try {
			pay.findViewById(R.id.alipay).performClick();
			waitFor("the success screen", () -> pay.findViewById(R.id.btn_pay_finished) != null);
		} finally {
			PayClient.setAnswerPaid(false);
		}
		pay.findViewById(R.id.btn_pay_finished).performClick();
		assertTrue(pay.isFinishing());
	}
}
