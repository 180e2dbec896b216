package cn.ixvatia.info;

import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseApplication;
import cn.ixvatia.activity.CouponActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.MoreActivity;
import cn.ixvatia.activity.MyCommentActivity;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CouponCommentTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/** The member centre's about row opens the more screen. */
	static MoreActivity more(JdscActivity main) {
		// The current tab's activity is the member centre, which holds the about row.
		Activity personal = main.getCurrentActivity();
		personal.findViewById(R.id.rl_app_about).performClick();
		return TestSupport.next(personal, MoreActivity.class);
	}

	/**
	 * The adapter is null until the reply arrives, so the wait also needs the exact row count.
	 */
	static ListView loaded(Activity screen, int listId, int rows) {
		ListView list = screen.findViewById(listId);
		TestSupport.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void theCouponsRowListsTheUsersCouponsWithAmountAndDates() {
		MoreActivity more = more(TestSupport.login("coupon01", "secret1"));
		more.findViewById(R.id.more_page_row1).performClick();
		CouponActivity coupons = TestSupport.next(more, CouponActivity.class);
		ListView list = loaded(coupons, R.id.couponList, 2);
		// Row 1 is the second of the user's two coupons.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("新人券", text(row, R.id.coupontitle));
		assertEquals("20.00", text(row, R.id.money));
		assertEquals("150.00", text(row, R.id.consume_money));
		assertEquals("2026-01-01", text(row, R.id.date_start));
		assertEquals("2027-12-31", text(row, R.id.date_end));
		assertEquals("1", text(row, R.id.use_num));
	}

	@Test
	public void aCouponAnOrderUsedShowsNoUsesLeftAndInvalid() {
		JdscActivity main = TestSupport.login("coupon02", "secret1");
		Map<String, Object> user = ShopServer.userByName("coupon02");
		Map<String, Object> order = new LinkedHashMap<>(); // an order made with the first coupon
		// The coupon sn is "CP", the user id and the coupon's number. For example, user id 5 gives
		// "CP5-1".
		order.put("coupon_sn", "CP" + user.get("user_id") + "-1");
		List<Map<String, Object>> orders = new ArrayList<>();
		orders.add(order);
		// This changes the server's user after login but before the coupon list is requested, so
		// the request sees the order.
		user.put("orders", orders);
		MoreActivity more = more(main);
		more.findViewById(R.id.more_page_row1).performClick();
		ListView list = loaded(TestSupport.next(more, CouponActivity.class), R.id.couponList, 2);
		// Row 0 is the first coupon, the one the order used.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("0", text(row, R.id.use_num));
		assertEquals("无效", text(row, R.id.valid));
	}

	@Test
	public void aFailedCouponRequestSaysSo() {
		MoreActivity more = more(TestSupport.login("coupon03", "secret1"));
		ShopServer.data.remove("coupons"); // the server fails on the request (HTTP 500)
		more.findViewById(R.id.more_page_row1).performClick();
		CouponActivity coupons = TestSupport.next(more, CouponActivity.class);
		// The progress bar hides once the request ends, whether it succeeded or failed.
		TestSupport.waitFor("the failure", () -> coupons.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCommentsListsTheUsersCommentsAndAGoodsNameOpensTheGoods() {
		MoreActivity more = more(TestSupport.login("小王", "secret1"));
		more.findViewById(R.id.more_page_row2).performClick();
		MyCommentActivity mine = TestSupport.next(more, MyCommentActivity.class);
		ListView list = loaded(mine, R.id.commentsList, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("纯棉格子衬衫", text(row, R.id.good_name));
		assertEquals("好评", text(row, R.id.comment));
		assertEquals("面料很舒服，尺码标准。", text(row, R.id.comment_content));
		row.findViewById(R.id.good_name).performClick();
		TestSupport.next(mine, GoodsDetailActivity.class);
		// Tapping the goods name stores that goods' id in the application before the detail opens.
		assertEquals("1", BaseApplication.getInstance().getGoodsId());
	}
}
