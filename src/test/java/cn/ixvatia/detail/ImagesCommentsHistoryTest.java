package cn.ixvatia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.GoodsCommentsActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.GoodsImageActivity;
import cn.ixvatia.activity.HistoryActivity;
import cn.ixvatia.activity.MoreActivity;
import cn.ixvatia.util.domain.UserInfo;
import com.evrivel.advertiseview.TPGoodGalleryView;

@RunWith(RobolectricTestRunner.class)
public class ImagesCommentsHistoryTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
		// The login flag is shared across tests, so each test starts as a guest.
		UserInfo.getInstance().setLogin(false);
	}

	@Test
	public void tappingTheGalleryOpensAPagerOfTheImagesAndBackReturnsToTheSameDetail() {
		GoodsDetailActivity detail = TestSupport.detail("1");
		Gallery gallery = ((TPGoodGalleryView) detail.findViewById(R.id.advertiseview)).getGallery();
		View first = gallery.getAdapter().getView(0, null, gallery);
		// Tapping the first image, at position 0 with id 0, is what starts the image pager.
		gallery.performItemClick(first, 0, 0);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsImageActivity.class.getName(), intent.getComponent().getClassName());

		// The pager is built from the very intent the detail started, so whatever that intent
		// carries reaches it.
		GoodsImageActivity images = Robolectric.buildActivity(GoodsImageActivity.class, intent).setup().get();
		ViewPager pager = images.findViewById(R.id.myviewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("2", TestSupport.text(images, R.id.totalPageText));
		pager.setCurrentItem(1);
		// Lets the page-change callback run before the label is read. The label counts from 1, so
		// item 1 shows "2".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", TestSupport.text(images, R.id.pageText));

		images.onBackPressed();
		assertTrue(images.isFinishing());
		// Back only finishes the pager and starts nothing, so the user returns to the detail that
		// opened it.
		assertNull(shadowOf(images).getNextStartedActivity());
	}

	@Test
	public void theCommentRowListsTheGoodsCommentsPageByPage() {
		GoodsDetailActivity detail = TestSupport.detail("1");
		detail.findViewById(R.id.product_comment_count).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsCommentsActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<GoodsCommentsActivity> screen = Robolectric.buildActivity(GoodsCommentsActivity.class, intent).setup();
		GoodsCommentsActivity comments = screen.get();
		ListView list = comments.findViewById(R.id.listView);
		// Comments load asynchronously, and the first page holds two of them.
		TestSupport.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小王", TestSupport.text(row, R.id.msg_from));
		assertEquals("面料很舒服，尺码标准。", TestSupport.text(row, R.id.msg_content));

		scrollToEnd(comments, list);
		// The second page adds one comment, for three in all.
		TestSupport.waitFor("the second page", () -> list.getAdapter().getCount() == 3);
		assertEquals("老李", TestSupport.text(list.getAdapter().getView(2, null, list), R.id.msg_from));
		scrollToEnd(comments, list);
		// A scroll after the last page requests nothing more and only tells the user so.
		TestSupport.waitFor("the end", () -> "已全部加载完成".equals(ShadowToast.getTextOfLatestToast()));

		// Coming back reloads from the first page, so the count drops from 3 to 2 and paging
		// starts over.
		screen.pause().resume(); // back on the screen: the first page, then the second again
		TestSupport.waitFor("the first page again", () -> list.getAdapter().getCount() == 2);
		scrollToEnd(comments, list);
		TestSupport.waitFor("the second page again", () -> list.getAdapter().getCount() == 3);
		assertEquals("老李", TestSupport.text(list.getAdapter().getView(2, null, list), R.id.msg_from));

		comments.findViewById(R.id.rl_back).performClick();
		assertTrue(comments.isFinishing());
		assertNull(shadowOf(comments).getNextStartedActivity());
	}

	private static void scrollToEnd(GoodsCommentsActivity comments, ListView list) {
		// The first idle lays out the rows so the selection can land. The second lets the list
		// settle at that row before the listener checks the last visible position. The listener is
		// called directly because setSelection reports no scroll state.
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		comments.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void historyListsTheViewedGoodsNewestFirstAndATapOpensTheDetail() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.search_view).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(HistoryActivity.class, open).setup();
		// With nothing viewed yet, the history screen only shows this toast.
		assertEquals("您还没有浏览过商品", ShadowToast.getTextOfLatestToast());

		TestSupport.detail("3");
		TestSupport.detail("1");
		// Goods 3 viewed twice still gives one row. A revisit moves it to the front, so the
		// history holds 2 rows with 3 first.
		TestSupport.detail("3");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
		ListView list = history.findViewById(R.id.list);
		TestSupport.waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("碎花连衣裙", TestSupport.text(newest, R.id.goods_name));
		assertEquals("纯棉格子衬衫", TestSupport.text(list.getAdapter().getView(1, null, list), R.id.goods_name));

		list.performItemClick(newest, 0, 0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail reads the goods id from the shared application object, not from the intent.
		assertEquals("3", GoodsDetailActivity.application.getGoodsId());
	}
}
