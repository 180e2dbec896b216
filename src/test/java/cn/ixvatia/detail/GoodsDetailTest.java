package cn.ixvatia.detail;

import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.flingpage.DefinedScrollView;
import cn.ixvatia.util.domain.UserInfo;
import com.evrivel.advertiseview.TPGoodGalleryView;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
		// The login flag lives in a shared singleton, so each test sets it back to guest here.
		// Otherwise a login from an earlier test would carry over.
		UserInfo.getInstance().setLogin(false);
	}

	@Test
	public void detailShowsImagesNamePricesStockSalesAndItsDescriptionAndParameters() {
		GoodsDetailActivity guest = TestSupport.detail("1");
		// A guest sees only the list price. The member price, and the list price beside it, are
		// checked after the login below.
		assertEquals("¥129.00", text(guest, R.id.goods_price));

		TestSupport.login("detail01", "secret1");
		GoodsDetailActivity detail = TestSupport.detail("1");
		assertEquals("纯棉格子衬衫", text(detail, R.id.goods_name));
		assertEquals("会员价 ¥119.00", text(detail, R.id.goods_price));
		assertEquals("¥129.00", text(detail, R.id.tv_orgin_price));
		assertEquals("库存:50件", text(detail, R.id.tv_stock_count));
		assertEquals("销量:120件", text(detail, R.id.tv_sales_count));
		assertEquals("品牌：木棉", text(detail, R.id.tv_brand));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_free_shipping).getVisibility());
		TPGoodGalleryView gallery = detail.findViewById(R.id.advertiseview);
		assertEquals(2, gallery.getIndicator().getCount());

		// pulled up at the end of the first page, the second page (description and parameters) shows
		DefinedScrollView pages = detail.findViewById(R.id.good_scrollView);
		ScrollView first = (ScrollView) pages.getChildAt(0);
		// Scrolling the first page by the full height of its content puts it at its bottom, where
		// an upward pull hands over to the second page.
		first.scrollTo(0, first.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// The finger moves up from y 400 to 100 in 40 px steps (380, 340 … 100). Event times grow
		// as y falls, from t+20 to t+300, so the drag has a speed.
		for (int y = 380; y >= 100; y -= 40)
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 100, 100, 0));
		// Runs the page-switch scroll to its end on the paused main looper before the position is
		// read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// A scroll of exactly one page height means the second page fills the view.
		assertEquals(pages.getHeight(), pages.getScrollY());

		WebView web = detail.findViewById(R.id.prodect_webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>100%纯棉，经典格纹。</p>"));
		detail.findViewById(R.id.product_param).performClick();
		ListView params = detail.findViewById(R.id.prodect_list);
		assertEquals(View.VISIBLE, params.getVisibility());
		// The parameter list takes the place of the description web view, so only one of them
		// shows at a time.
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(2, params.getAdapter().getCount());
		View row = params.getAdapter().getView(1, null, params);
		assertEquals("版型", text(row, R.id.pro_name));
		assertEquals("修身", text(row, R.id.value));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void favouriteAddsThenCancelsOnTheServerAndAGuestIsSentToLogin() {
		GoodsDetailActivity guest = TestSupport.detail("4");
		guest.findViewById(R.id.iv_collect).performClick();
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("FromDetail", false));

		TestSupport.login("detail02", "secret1");
		Map<String, Object> user = ShopServer.userByName("detail02");
		GoodsDetailActivity detail = TestSupport.detail("4");
		detail.findViewById(R.id.iv_collect).performClick();
		// The favourite request answers asynchronously, and its toast marks that the answer has
		// come.
		TestSupport.waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// This same list is checked again after the cancel, which must leave it empty.
		List<Map<String, Object>> favorites = (List<Map<String, Object>>) user.get("favorites");
		assertEquals(1, favorites.size());
		assertEquals("4", String.valueOf(favorites.get(0).get("goods_id")));
		assertEquals(R.drawable.collect_pressed, shadowOf(detail.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());

		// a new visit knows it is a favourite, and the button then cancels it
		GoodsDetailActivity again = TestSupport.detail("4");
		again.findViewById(R.id.iv_collect).performClick();
		TestSupport.waitFor("the cancel", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(favorites.isEmpty());
		assertEquals(R.drawable.collect_normal, shadowOf(again.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());
	}
}
