package cn.ixvatia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.SearchActivity;
import cn.ixvatia.util.domain.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SearchActivity screen;
	private ListView results;

	@Before
	public void openSearch() throws Exception {
		TestSupport.startServer();
		UserInfo.getInstance().setLogin(false);
	}

	private void open() {
		screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
		results = screen.findViewById(R.id.search_result_list);
		// The hot keywords arrive asynchronously. Waiting for them means the screen has had its
		// first answer.
		TestSupport.waitFor("the hot keywords", () -> "衬衫".equals(TestSupport.text(screen, R.id.tv_search1)));
	}

	private void search(String keyword) {
		((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
		screen.findViewById(R.id.search_btn).performClick();
	}

	private void waitForRows(int count) {
		TestSupport.waitFor(count + " results", () -> results.getAdapter() != null && results.getAdapter().getCount() == count);
	}

	/** Where the one red mark in the name of a result row starts, and that it is the keyword's place. */
	private void assertMarked(int row, String keyword) {
		Spanned shown = (Spanned) ((TextView) results.getAdapter().getView(row, null, results).findViewById(R.id.goods_name)).getText();
		ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(1, red.length);
		// The red span starts at the first place the keyword occurs in the name.
		assertEquals(shown.toString().indexOf(keyword), shown.getSpanStart(red[0]));
	}

	@Test
	public void aHotKeywordFromTheServerSearchesForItAloneWhenTapped() {
		open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_hot_search).getVisibility());
		assertEquals("耳机", TestSupport.text(screen, R.id.tv_search2));
		search("衬衫");
		// Two seed goods hold 衬衫 in their names.
		waitForRows(2);
		screen.findViewById(R.id.tv_search2).performClick();
		// A hot keyword replaces the typed text and the earlier results with its own single match.
		waitForRows(1);
		assertEquals("耳机", TestSupport.text(screen, R.id.et_search));
		assertEquals("蓝牙运动耳机", ((JSONObject) results.getAdapter().getItem(0)).getString("goods_name"));
		assertMarked(0, "耳机");
		// The hot-keyword block hides once results show.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_hot_search).getVisibility());
	}

	@Test
	public void aTypedKeywordListsTheGoodsHoldingItHighlightedScrollingLoadsTheNextPageAndANewSearchStartsAgain() {
		MoreGoods.add(20, 111, "衬衫");
		open();
		search("衬衫");
		// 20 added goods named 衬衫1..20 plus the two seed shirts make 22 matches. Search pages hold
		// 20, so the first page is full.
		waitForRows(20);
		assertMarked(0, "衬衫");

		// Row 19 is the last row of the first page.
		results.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		screen.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForRows(22);
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 22; i++) ids.add(((JSONObject) results.getAdapter().getItem(i)).getString("goods_id"));
		// 22 different ids mean no row was repeated across the two pages.
		assertEquals(22, ids.size());

		search("雨伞");
		TestSupport.waitFor("no match", () -> "没有搜索到商品".equals(ShadowToast.getTextOfLatestToast()));
		results.scrollListBy(results.getHeight()); // no row of the earlier search is asked for
		search("耳机");
		waitForRows(1);
	}

	@Test
	public void aSearchedWordShowsInTheHistoryOnTheNextOpeningSearchesAgainWhenTappedAndIsCleared() {
		open();
		// No search has been made yet, so the empty-history note shows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_history_null).getVisibility());
		search("耳机");
		waitForRows(1);

		// Reopening the screen reads the history saved by the previous search.
		open();
		ListView history = screen.findViewById(R.id.lv_history_search);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_show_history_list).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_search_history_null).getVisibility());
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		waitForRows(1);
		assertEquals("耳机", TestSupport.text(screen, R.id.et_search));

		screen.findViewById(R.id.btn_clear_history).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.rl_show_history_list).getVisibility());
		// The cleared history stays cleared on the next opening.
		open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_history_null).getVisibility());
	}

	@Test
	public void anEmptyKeywordIsRefusedAndNoMatchIsToldSo() {
		open();
		search("");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		// An empty keyword is refused before any request, so no adapter is ever set.
		assertNull(results.getAdapter());
		search("雨伞");
		TestSupport.waitFor("no match", () -> "没有搜索到商品".equals(ShadowToast.getTextOfLatestToast()));
		// No match may leave either no adapter or an empty one.
		assertTrue(results.getAdapter() == null || results.getAdapter().getCount() == 0);
	}
}
