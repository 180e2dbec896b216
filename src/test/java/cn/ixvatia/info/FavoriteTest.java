package cn.ixvatia.info;

import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BaseApplication;
import cn.ixvatia.activity.FavoriteActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.SearchActivity;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * This is the server's list, and it stays null until the user's first favourite.
	 */
	static List<?> favorites(String user) {
		return (List<?>) ShopServer.userByName(user).get("favorites");
	}

	/** The detail screen's favourite button, then the server holds (or no longer holds) one more favourite. */
	static void toggleFavorite(String user, String goodsId) {
		// A user with no list yet counts as having 0 favourites.
		int before = favorites(user) == null ? 0 : favorites(user).size();
		TestSupport.detail(goodsId).findViewById(R.id.iv_collect).performClick();
		// Any change in size counts, because the same button both adds and cancels a favourite.
		TestSupport.waitFor("favourite toggled", () -> favorites(user) != null && favorites(user).size() != before);
	}

	static FavoriteActivity openFavorites(JdscActivity main, int rows) {
		Activity personal = main.getCurrentActivity();
		personal.findViewById(R.id.favorite_view).performClick();
		FavoriteActivity fav = TestSupport.next(personal, FavoriteActivity.class);
		ListView list = fav.findViewById(R.id.list);
		TestSupport.waitFor(rows + " favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		// Idling lets the list lay out its child rows; getChildAt sees nothing before that.
		shadowOf(Looper.getMainLooper()).idle();
		return fav;
	}

	/** A finger held on the row until the long press fires, then lifted; then 取消收藏 in the dialog. */
	static void longPressAndCancel(ListView list, int position) {
		View row = list.getChildAt(position);
		// This is the centre of the row, in the list's coordinates.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger is held for the tap timeout plus the long-press timeout plus 100 ms, so the
		// long press fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		long up = SystemClock.uptimeMillis();
		// UP keeps the same down time, so it ends the same gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the dialog is 取消收藏.
		shadowOf(dialog).clickOnItem(0);
	}

	@Test
	public void theFavouritesRowListsThemATapOpensTheGoodsAndALongPressCancelsOne() {
		JdscActivity main = TestSupport.login("fav01", "secret1");
		toggleFavorite("fav01", "1");
		toggleFavorite("fav01", "4");
		// A keyword is left over from a search, and the name check below must find no highlight
		// from it.
		SearchActivity.keyword = "衬衫"; // a search made earlier
		FavoriteActivity fav = openFavorites(main, 2);
		ListView list = fav.findViewById(R.id.list);

		// Child 0 is goods 1, the first favourite added.
		View first = list.getChildAt(0);
		assertEquals("纯棉格子衬衫", text(first, R.id.goods_name));
		assertEquals("会员价 ￥119.00", text(first, R.id.price_view));
		assertEquals("￥199.00", text(first, R.id.marketprice_view));
		CharSequence name = ((android.widget.TextView) first.findViewById(R.id.goods_name)).getText();
		assertTrue("no search word marked in a favourite's name", !(name instanceof Spanned)
				|| ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length == 0);

		list.performItemClick(first, 0, 0);
		TestSupport.next(fav, GoodsDetailActivity.class);
		assertEquals("1", BaseApplication.getInstance().getGoodsId());

		// Row 1 is goods 4.
		longPressAndCancel(list, 1);
		// Null means the long press started no screen.
		assertNull("a long press opens no goods", shadowOf(fav).getNextStartedActivity());
		TestSupport.waitFor("favourite cancelled", () -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The server is left with only goods 1.
		assertEquals(1, favorites("fav01").size());
		assertEquals("纯棉格子衬衫", text(list.getAdapter().getView(0, null, list), R.id.goods_name));
	}

	@Test
	public void cancellingAFavouriteAlreadyGoneFromTheServerSaysItFailed() {
		JdscActivity main = TestSupport.login("fav02", "secret1");
		toggleFavorite("fav02", "2");
		FavoriteActivity fav = openFavorites(main, 1);
		toggleFavorite("fav02", "2"); // cancelled meanwhile on the goods' own screen
		ListView list = fav.findViewById(R.id.list);
		longPressAndCancel(list, 0);
		TestSupport.waitFor("the failure", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the row stays in the list.
		assertEquals(1, list.getAdapter().getCount());
	}
}
