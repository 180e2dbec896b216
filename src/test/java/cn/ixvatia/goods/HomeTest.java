package cn.ixvatia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.GoodsListActivity;
import cn.ixvatia.activity.HomeFragment;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.SearchActivity;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.UserInfo;
import com.evrivel.advertiseview.TPGalleryView;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private JdscActivity main;
	private HomeFragment home;

	@Before
	public void openHome() throws Exception {
		TestSupport.startServer();
		UserInfo.getInstance().setLogin(false);
		// the tab host starts the home tab from this intent (Robolectric cannot run a tab's embedded activity)
		main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		// Only create() runs here: the banner exists once the layout is inflated, and the rest of
		// the lifecycle waits until its auto-scroll is stopped.
		ActivityController<HomeFragment> controller = Robolectric.buildActivity(HomeFragment.class, new Intent(main, HomeFragment.class)).create();
		home = controller.get();
		stopAutoScroll(home.findViewById(R.id.advertiseview));
		controller.start().postCreate(null).resume().visible().topActivityResumed(true);
		// The feed's end marker and the ad block both showing means every home section has
		// answered.
		TestSupport.waitFor("the home feed", () -> home.findViewById(R.id.view_load_finish).getVisibility() == View.VISIBLE
				&& home.findViewById(R.id.home_ads).getVisibility() == View.VISIBLE);
	}

	/**
	 * The banner flings its gallery every 5 s of real time; under Robolectric's frozen clock a fling never ends and the
	 * main looper would spin on it, so the banner's start-up task and timer are stopped, before its 2 s start-up delay
	 * can have passed.
	 */
	private static void stopAutoScroll(TPGalleryView banner) throws Exception {
		Field pool = TPGalleryView.class.getDeclaredField("executorService");
		pool.setAccessible(true);
		((ExecutorService) pool.get(banner)).shutdownNow();
		Field handler = TPGalleryView.class.getDeclaredField("autoScrollHandler");
		handler.setAccessible(true);
		((Handler) handler.get(banner)).removeCallbacksAndMessages(null);
		Field timer = TPGalleryView.class.getDeclaredField("timer");
		timer.setAccessible(true);
		// The timer may not have been created yet, hence the null check.
		if (timer.get(banner) != null) ((Timer) timer.get(banner)).cancel();
	}

	/** A finger pulling the page down from its top and letting go. */
	private static void pullDown(View page) {
		long now = SystemClock.uptimeMillis();
		float x = page.getWidth() / 2f;
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		// 24 moves from y 50 to 1000 in 40 px steps, starting near the top of the page.
		for (int y = 50; y <= 1000; y += 40) page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1000, 0));
	}

	private static TextView cell(GridView grid, int position, int textId) {
		// The cell is built fresh from the adapter, so it does not depend on which grid children
		// are laid out.
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(textId);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void homeShowsAdsCategoriesAndGoodsReloadsOnPullAndItsTilesOpenTheirScreens() {
		TPGalleryView ads = home.findViewById(R.id.advertiseview);
		assertEquals(2, ads.getIndicator().getCount()); // ad 3 is off
		GridView cates = home.findViewById(R.id.gridView);
		assertEquals("服装", cell(cates, 0, R.id.text).getText().toString());
		GridView recommend = home.findViewById(R.id.product_recommend_gridview);
		GridView fresh = home.findViewById(R.id.product_new_gridview);
		GridView hot = home.findViewById(R.id.product_hot_gridview);
		assertEquals(3, recommend.getCount());
		assertEquals(4, fresh.getCount());
		assertEquals(3, hot.getCount());
		assertEquals("纯棉格子衬衫", cell(recommend, 0, R.id.text).getText().toString());
		// Home cells use the full-width ￥, unlike the ¥ on the detail screen.
		assertEquals("￥129.00", cell(recommend, 0, R.id.price).getText().toString());

		// pulling down asks again: an ad switched on meanwhile shows
		((List<Map<String, Object>>) ShopServer.data.get("ads")).get(2).put("status", "1");
		pullDown(home.findViewById(R.id.pull_to_refresh));
		TestSupport.waitFor("the reloaded ads", () -> ads.getIndicator().getCount() == 3);

		// Lays out the grid children so that getChildAt(0) returns a view.
		shadowOf(Looper.getMainLooper()).idle();
		View shirt = hot.getChildAt(0);
		hot.performItemClick(shirt, 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The goods id travels in the shared application object, not in the intent.
		assertEquals("1", BaseActivity.application.getGoodsId());

		cates.performItemClick(cates.getChildAt(1), 1, 0);
		assertEquals(GoodsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The second category tile passes its id through Common.PUBLIC_ID.
		assertEquals("2", Common.PUBLIC_ID);

		home.findViewById(R.id.home_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void withNoAdSwitchedOnTheBannerIsHiddenAndTheRestStillShows() {
		for (Map<String, Object> ad : (List<Map<String, Object>>) ShopServer.data.get("ads")) ad.put("status", "0");
		pullDown(home.findViewById(R.id.pull_to_refresh));
		TestSupport.waitFor("the banner hidden", () -> home.findViewById(R.id.home_ads).getVisibility() == View.GONE);
		// Hiding the banner does not stop the goods sections from loading.
		assertTrue(((GridView) home.findViewById(R.id.product_hot_gridview)).getCount() > 0);
	}
}
