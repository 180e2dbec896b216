package cn.ixvatia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.GoodsListActivity;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
	private ActivityController<GoodsListActivity> controller;
	private GoodsListActivity screen;
	private ListView list;

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
		UserInfo.getInstance().setLogin(false);
	}

	/** Opens the list as the category screen does: the category id in Common.PUBLIC_ID, its name as an extra. */
	private void open(String cateId, String name) {
		// The list screen reads the category id from this static field, so it must be set before
		// the activity is built.
		Common.PUBLIC_ID = cateId;
		Intent intent = new Intent().putExtra("categoryName", name);
		controller = Robolectric.buildActivity(GoodsListActivity.class, intent).setup();
		screen = controller.get();
		list = screen.findViewById(R.id.listView);
	}

	private String name(int row) {
		return ((JSONObject) list.getAdapter().getItem(row)).getString("goods_name");
	}

	private void waitForRows(int count) {
		TestSupport.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	/** Scrolls to the last row and lets go. */
	private void scrollToEnd() {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Called directly because setSelection alone reports no idle scroll state, and that state
		// is what triggers the next page.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void newestFirstThenTheNextPagesOnScrollingAndATapOpensTheDetail() {
		MoreGoods.add(12, 111, "格纹衬衫");
		open("111", "衬衫");
		assertEquals("衬衫", ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
		// Pages hold 10 rows. Category 111 has the 12 added goods plus the two seed shirts, 14 in
		// all. The newest, 格纹衬衫12, comes first.
		waitForRows(10);
		assertEquals("格纹衬衫12", name(0));
		scrollToEnd();
		waitForRows(14);
		// The seed shirts are older than every added goods, so one of them ends the list.
		assertEquals("纯棉格子衬衫", name(13));
		scrollToEnd();
		assertEquals("没有更多了哦", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idle();
		android.view.View row = list.getChildAt(0);
		// The tapped row is child 0, so its list position is the first visible one.
		list.performItemClick(row, list.getFirstVisiblePosition(), 0);
		assertEquals(GoodsDetailActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JSONObject goods = (JSONObject) list.getAdapter().getItem(list.getFirstVisiblePosition());
		assertEquals(goods.getString("goods_name"), ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
		assertEquals(goods.getString("goods_id"), BaseActivity.application.getGoodsId());
		// Opening a detail also finishes the list screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachSortHeaderAsksTheServerDownThenUpAndItsNextPageKeepsTheSort() {
		MoreGoods.add(12, 111, "格纹衬衫");
		open("111", "衬衫");
		waitForRows(10);
		screen.findViewById(R.id.ll_category_price).performClick();
		// The first tap on the price header sorts dearest first.
		TestSupport.waitFor("dearest first", () -> "亚麻休闲衬衫".equals(name(0)));
		// A second tap on the same header flips the sort to cheapest first.
		screen.findViewById(R.id.ll_category_price).performClick();
		TestSupport.waitFor("cheapest first", () -> "格纹衬衫11".equals(name(0))); // 30 + 121 % 23 = 36.00

		screen.findViewById(R.id.ll_category_sales).performClick();
		TestSupport.waitFor("best sellers first", () -> "格纹衬衫7".equals(name(0))); // 200 + 49 % 25 = 224
		scrollToEnd();
		waitForRows(14);
		// The next page keeps the sales order. The 12 added goods sell 200 or more, then come the
		// seed shirts with 120 and 10.
		assertEquals("纯棉格子衬衫", name(12)); // 120 sold
		assertEquals("亚麻休闲衬衫", name(13)); // 10 sold
	}

	@Test
	public void aResumedListShowsItsFirstPageAgainAndItsNextPageInTheSameOrder() {
		MoreGoods.add(12, 111, "格纹衬衫");
		open("111", "衬衫");
		waitForRows(10);
		screen.findViewById(R.id.ll_category_price).performClick();
		TestSupport.waitFor("dearest first", () -> "亚麻休闲衬衫".equals(name(0)));
		controller.pause().resume();
		list.scrollListBy(list.getHeight()); // a scroll before the reloaded page arrives
		waitForRows(10);
		// After the resume the price sort is gone, and the first page is newest first again, as on
		// opening.
		assertEquals("格纹衬衫12", name(0));
		scrollToEnd();
		waitForRows(14);
		assertEquals("纯棉格子衬衫", name(13));
	}

	/** The rows shown: their prices go up (direction 1) or down (-1), and each goods shows once. */
	private void assertSortedByPrice(int direction) {
		// Ids must not repeat, which would show a page loaded twice. Prices must differ strictly,
		// which holds because every price here is distinct.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			JSONObject goods = (JSONObject) list.getAdapter().getItem(i);
			assertTrue(goods.getString("goods_name"), ids.add(goods.getString("goods_id")));
			if (i > 0) assertTrue(direction * (goods.getDoubleValue("price") - ((JSONObject) list.getAdapter().getItem(i - 1)).getDoubleValue("price")) > 0);
		}
	}

	@Test
	public void aSortedListLoadsItsOwnNextPagesAndAHeaderTapStartsAgainAtItsFirstPage() {
		MoreGoods.add(21, 111, "格纹衬衫"); // 23 goods: three pages
		open("111", "衬衫");
		waitForRows(10);
		scrollToEnd();
		waitForRows(20);
		screen.findViewById(R.id.ll_category_price).performClick();
		TestSupport.waitFor("dearest first", () -> "亚麻休闲衬衫".equals(name(0)));
		screen.findViewById(R.id.ll_category_price).performClick();
		TestSupport.waitFor("cheapest first", () -> "格纹衬衫21".equals(name(0))); // 30 + 231 % 23 = 31.00
		// The header tap restarted at one page, so a single scroll gives 20 rows, not 30.
		scrollToEnd();
		waitForRows(20);
		scrollToEnd();
		waitForRows(23);
		// All 23 rows in rising price with no goods twice show that every page was requested with
		// the sort.
		assertSortedByPrice(1);
		scrollToEnd();
		assertEquals("没有更多了哦", ShadowToast.getTextOfLatestToast());

		// A third tap returns to dearest first and again starts from the first page.
		screen.findViewById(R.id.ll_category_price).performClick();
		TestSupport.waitFor("dearest first again", () -> "亚麻休闲衬衫".equals(name(0)));
		scrollToEnd();
		waitForRows(20);
		assertSortedByPrice(-1);
	}

	@Test
	public void aCategoryWithoutGoodsSaysSo() {
		// Category 3 (礼品卡) has no goods in the seed.
		open("3", "礼品卡");
		TestSupport.waitFor("the empty answer", () -> "亲，该分类下暂无宝贝哦".equals(ShadowToast.getTextOfLatestToast()));
	}
}
