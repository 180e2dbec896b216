package cn.ixvatia.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LogisticsActivity;
import cn.ixvatia.activity.LogisticsDetailActivity;
import cn.ixvatia.activity.OrderActivity;
import cn.ixvatia.activity.OrderDetailActivity;
import cn.ixvatia.activity.OrderPayActivity;
import cn.ixvatia.util.domain.OrderItemBean;
import shop.ShopServer;

/** A tall screen, so that every order row is laid out and the list's end is in sight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OrdersTest {
	/**
	 * Both fields are set before each test by login().
	 */
	private JdscActivity main;
	private String userId;

	@Before
	public void login() throws Exception {
		TestSupport.startServer();
		main = TestSupport.login("zhaoliu", "secret1");
		// The user id is the key of the user in ShopServer.users.
		userId = (String) ShopServer.userByName("zhaoliu").get("user_id");
	}

	/** An order as order/confirm_order keeps it, of one goods. */
	@SuppressWarnings("unchecked")
	private void order(int id, int status) {
		// Every order holds this one goods, 2 of them at 119.00.
		Map<String, Object> goods = new LinkedHashMap<>();
		goods.put("goods_id", "1");
		goods.put("goods_name", "纯棉格子衬衫");
		goods.put("goods_image", "http://shop.example/images/goods1.png");
		goods.put("specification", "颜色:蓝格 尺码:M");
		goods.put("quantity", "2");
		goods.put("price", "119.00");
		goods.put("original_price", "129.00");
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("order_id", String.valueOf(id));
		// sn() must build the same string. For example, id 2 gives "20240101100002".
		o.put("order_sn", "20240101" + (100000 + id));
		o.put("seller_name", "木棉商城");
		// Status 11 is unpaid, 20 is paid and awaiting shipment, and 30 is shipped; the tabs below
		// filter on these.
		o.put("status", status);
		o.put("shipping_name", "全峰快递");
		o.put("shipping_fee", "10.00");
		// The amount is 238 plus the id: id 1 gives "239.00" and id 2 gives "240.00". The payment
		// and tracking checks rely on these values.
		o.put("order_amount", (238 + id) + ".00");
		o.put("consignee", "赵六");
		o.put("phone_mob", "13800000000");
		o.put("region_name", "北京市 朝阳区");
		o.put("address", "建国路" + id + "号");
		o.put("goods", List.of(goods));
		// Later ids get later times, so the newest order, 13, heads the list. The user's order
		// list is created with the first order.
		o.put("add_time", 1700000000L + id);
		((List<Object>) ShopServer.users.get(userId).computeIfAbsent("orders", k -> new ArrayList<>())).add(o);
	}

	/**
	 * This must match the order_sn built in order().
	 */
	private static String sn(int id) {
		return "20240101" + (100000 + id);
	}

	/** The member centre's "my orders" row. */
	private OrderActivity openOrders() {
		main.getCurrentActivity().findViewById(R.id.order_view).performClick();
		return TestSupport.next(main, OrderActivity.class);
	}

	/**
	 * Each entry is "sn/status", for example "20240101100013/30", taken from the static list the
	 * screen fills page by page.
	 */
	private static List<String> shownSns() {
		List<String> l = new ArrayList<>();
		for (OrderItemBean b : OrderActivity.order_lists) l.add(b.getOrder_sn() + "/" + b.getStatus());
		return l;
	}

	private static void waitForOrders(String what, int count) {
		TestSupport.waitFor(what, () -> OrderActivity.order_lists.size() == count);
	}

	/** Drags the order list up from its end and lets go. */
	private static void pullUp(OrderActivity screen) {
		PullToRefreshListView ptr = screen.findViewById(R.id.order_list);
		// Idling lets the list lay out first, so its size and end are known.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The drag starts 5 px above the list's bottom edge.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 5;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each, 10 ms apart, give a 400 px drag upward.
		for (int i = 1; i <= 10; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	/** The row of the list showing this order sn. */
	private static View row(ListView list, String text, int id) {
		// Only laid-out children are searched, which is why the class asks for a tall screen.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(id);
			if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
		}
		// No laid-out row shows the text.
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void theFiveTabsShowTheirOrdersAndPullingUpLoadsTheNextPage() {
		// There are 11 unpaid, 1 paid and 1 shipped orders, 13 in all. A page holds 10, so the
		// pulls load 10, then 3, then end with a toast.
		for (int id = 1; id <= 11; id++) order(id, 11);
		order(12, 20);
		order(13, 30);
		OrderActivity screen = openOrders();
		waitForOrders("the first page of all orders", 10);
		assertEquals(sn(13) + "/30", shownSns().get(0));
		pullUp(screen);
		waitForOrders("the second page", 13);
		pullUp(screen);
		TestSupport.waitFor("the end", () -> "没有更多了哦".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.tv_nopayment_order).performClick();
		// A count of 10 would also match the old list, so the wait also needs order 13 to be gone.
		TestSupport.waitFor("the unpaid orders", () -> OrderActivity.order_lists.size() == 10 && !shownSns().contains(sn(13) + "/30"));
		pullUp(screen);
		// The 11 unpaid orders arrive as 10 plus 1.
		waitForOrders("the second page of unpaid orders", 11);
		for (String s : shownSns()) assertTrue(s, s.endsWith("/11"));

		screen.findViewById(R.id.tv_nosend_order).performClick();
		TestSupport.waitFor("the paid order", () -> shownSns().equals(List.of(sn(12) + "/20")));
		screen.findViewById(R.id.tv_receiver_order).performClick();
		TestSupport.waitFor("the shipped order", () -> shownSns().equals(List.of(sn(13) + "/30")));
		screen.findViewById(R.id.tv_finish_order).performClick();
		// No order is finished, so the empty view replaces the list.
		TestSupport.waitFor("the empty view", () -> OrderActivity.rl_order_null.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, OrderActivity.list_layout.getVisibility());
		screen.findViewById(R.id.tv_all_order).performClick();
		waitForOrders("all orders again", 10);
		assertEquals(View.VISIBLE, OrderActivity.list_layout.getVisibility());
		pullUp(screen);
		// Paging starts over when a tab is chosen again.
		waitForOrders("all orders' second page again", 13);
	}

	@Test
	public void aPullThatFailsEndsAndTheNextPullLoadsThatPage() {
		for (int id = 1; id <= 11; id++) order(id, 11);
		OrderActivity screen = openOrders();
		waitForOrders("the first page", 10);
		// The private static route map is read by reflection. Without the route the server fails,
		// and the route is put back afterwards.
		Map<String, Object> routes = ReflectionHelpers.getStaticField(ShopServer.class, "ROUTES");
		Object orderList = routes.remove("user/get_order_list"); // the server fails the next request
		pullUp(screen);
		TestSupport.waitFor("the failure", () -> "出错了，请重试".equals(ShadowToast.getTextOfLatestToast()));
		routes.put("user/get_order_list", orderList);
		// The failed pull must end refreshing, or the next pull would not start a load.
		assertFalse(((PullToRefreshListView) screen.findViewById(R.id.order_list)).isRefreshing());
		pullUp(screen);
		// 11 means the failed page is loaded on the retry and no page is skipped.
		waitForOrders("the second page", 11);
	}

	@Test
	public void tappingAnOrderShowsItsDetail() {
		order(1, 11);
		order(2, 20);
		OrderActivity screen = openOrders();
		waitForOrders("the orders", 2);
		// The inner ListView holds the order rows.
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.order_list)).getRefreshableView();
		row(list, sn(2), R.id.order_sn).performClick();
		OrderDetailActivity detail = TestSupport.next(screen, OrderDetailActivity.class);
		TextView orderNum = detail.findViewById(R.id.orderNum);
		TestSupport.waitFor("the order", () -> sn(2).equals(orderNum.getText().toString()));
		assertEquals("正在出货", ((TextView) detail.findViewById(R.id.status)).getText().toString());
		// 240.00 is 238 plus order id 2.
		assertEquals("¥240.00", ((TextView) detail.findViewById(R.id.amount)).getText().toString());
		assertEquals("赵六", ((TextView) detail.findViewById(R.id.receiver)).getText().toString());
		// The region and the address are joined with a space.
		assertEquals("北京市 朝阳区 建国路2号", ((TextView) detail.findViewById(R.id.receier_addr)).getText().toString());
		LinearLayout goods = detail.findViewById(R.id.detailList);
		assertEquals(1, goods.getChildCount());
		assertEquals("纯棉格子衬衫", ((TextView) goods.getChildAt(0).findViewById(R.id.goods_name)).getText().toString());
		// This is the goods' quantity.
		assertEquals("2", ((TextView) goods.getChildAt(0).findViewById(R.id.goods_num)).getText().toString());
	}

	@Test
	public void anUnpaidOrdersRowOpensItsPaymentWhichStaysUnpaid() {
		order(1, 11);
		order(2, 20);
		OrderActivity screen = openOrders();
		waitForOrders("the orders", 2);
		ListView orders = ((PullToRefreshListView) screen.findViewById(R.id.order_list)).getRefreshableView();
		TextView pay = row(orders, sn(1), R.id.order_sn).findViewById(R.id.pay_btn);
		assertEquals("去付款", pay.getText().toString());
		pay.performClick();
		OrderPayActivity payment = TestSupport.next(screen, OrderPayActivity.class);
		assertEquals(sn(1), TestSupport.text(payment, R.id.tv_order_sn));
		assertEquals("¥239.00", TestSupport.text(payment, R.id.tv_order_amount));
		payment.findViewById(R.id.alipay).performClick();
		// The order stays unpaid, so the answer is the cancelled toast.
		TestSupport.waitFor("the payment's answer", () -> payment.getString(R.string.pay_is_canceled).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aShippedOrdersWaybillShowsItsTrackingAndOneWithoutSaysSo() {
		order(1, 20);
		order(2, 20);
		order(3, 11);
		// Order 1 ships with a waybill; order 2 below ships without one.
		assertTrue(ShopServer.shipOrder(userId, 1, "QF1234567"));
		assertTrue(ShopServer.shipOrder(userId, 2, null));
		OrderActivity screen = openOrders();
		waitForOrders("the orders", 3);
		ListView orders = ((PullToRefreshListView) screen.findViewById(R.id.order_list)).getRefreshableView();
		// On a shipped order's row, the same button opens the tracking list.
		row(orders, sn(1), R.id.order_sn).findViewById(R.id.pay_btn).performClick();
		LogisticsActivity tracking = TestSupport.next(screen, LogisticsActivity.class);
		ListView list = tracking.findViewById(R.id.logisticList);
		TestSupport.waitFor("the orders", () -> list.getAdapter() != null);
		// All three orders are listed, the unpaid one included.
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		TextView unpaidLink = row(list, "等待支付", R.id.state).findViewById(R.id.logistics);
		// An unpaid order gets no tracking link.
		assertEquals(View.GONE, unpaidLink.getVisibility());

		// 240.00 is order 2, which has no waybill.
		TextView noWaybill = row(list, "240.00", R.id.price).findViewById(R.id.logistics);
		assertEquals(View.VISIBLE, noWaybill.getVisibility());
		assertEquals("没有运单号", noWaybill.getText().toString());
		noWaybill.performClick();
		// The detail screen still opens, then says nothing was found.
		TestSupport.next(tracking, LogisticsDetailActivity.class);
		assertEquals("没有找到详细物流", ShadowToast.getTextOfLatestToast());

		// 239.00 is order 1, which has the waybill.
		row(list, "239.00", R.id.price).findViewById(R.id.logistics).performClick();
		LogisticsDetailActivity detail = TestSupport.next(tracking, LogisticsDetailActivity.class);
		TextView info = detail.findViewById(R.id.tvinfo);
		TestSupport.waitFor("the tracking", () -> info.getText().length() > 0);
		// Entries are separated by blank lines: a dispatch step, then the shipment with its
		// waybill.
		String[] lines = info.getText().toString().split("\n\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].endsWith("快件发往 北京市 朝阳区"));
		assertTrue(lines[1], lines[1].endsWith("木棉商城 已发货，运单号 QF1234567"));
	}
}
