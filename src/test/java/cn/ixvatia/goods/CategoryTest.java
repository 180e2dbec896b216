package cn.ixvatia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.CategoryActivity;
import cn.ixvatia.activity.GoodsListActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.UserInfo;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	private JdscActivity main;
	private CategoryActivity category;
	private ExpandableListView tree;

	@Before
	public void openCategoryTab() throws Exception {
		TestSupport.startServer();
		// The login flag is shared across tests, so each test starts as a guest.
		UserInfo.getInstance().setLogin(false);
		main = Robolectric.buildActivity(JdscActivity.class).setup().get();
		// the category tab starts this intent (Robolectric cannot run a tab's embedded activity)
		category = Robolectric.buildActivity(CategoryActivity.class, new Intent(main, CategoryActivity.class)).setup().get();
		tree = category.findViewById(R.id.elv_category);
		// The seed holds three first-level categories.
		TestSupport.waitFor("the category tree", () -> tree.getExpandableListAdapter() != null
				&& tree.getExpandableListAdapter().getGroupCount() == 3);
		// Lays out the group rows so that tap() can find them as children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row at a flat position of an expandable list, as a finger on it does. */
	private static void tap(ExpandableListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only the rows laid out on screen, so the flat position is shifted by
		// the first visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theThreeLevelsShowAsATreeAndAThirdLevelOpensItsGoodsList() {
		assertEquals("服装", tree.getExpandableListAdapter().getGroup(0).toString());
		assertEquals("礼品卡", tree.getExpandableListAdapter().getGroup(2).toString());
		tap(tree, 0); // 服装: 男装 and 女装 unfold
		assertTrue(tree.isGroupExpanded(0));
		// The single row under an open group is itself an ExpandableListView holding that group's
		// second level.
		ExpandableListView men = (ExpandableListView) tree.getChildAt(1);
		assertEquals("男装", men.getExpandableListAdapter().getGroup(0).toString());
		tap(men, 0); // 男装: 衬衫 and T恤 unfold
		// Three rows: 男装 plus its two third-level rows.
		assertEquals(3, men.getCount());
		tap(men, 2); // T恤
		Intent list = shadowOf(category).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		// The tapped category's id travels in Common.PUBLIC_ID, not in the intent.
		assertEquals("112", Common.PUBLIC_ID);
		// The name extra is the first-level name, not that of the tapped T恤.
		assertEquals("服装", list.getStringExtra("categoryName"));
	}

	@Test
	public void noCategoriesLeaveTheTreeEmpty() {
		((List<?>) ShopServer.data.get("categories")).clear();
		CategoryActivity empty = Robolectric.buildActivity(CategoryActivity.class, new Intent(main, CategoryActivity.class)).setup().get();
		TestSupport.waitFor("the answer", () -> empty.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		// With no categories, no adapter is set at all.
		assertNull(((ExpandableListView) empty.findViewById(R.id.elv_category)).getExpandableListAdapter());
	}

	@Test
	public void aFirstLevelWithoutChildrenOpensEmptyAndTheTreeGoesOn() {
		tap(tree, 2); // 礼品卡 has no second level
		assertTrue(tree.isGroupExpanded(2));
		// An empty group adds no child row, so the count stays at the 3 groups.
		assertEquals(3, tree.getCount());
		tap(tree, 1); // 数码 opens, 礼品卡 closes
		assertTrue(tree.isGroupExpanded(1));
		// Only one group stays open: 3 groups plus the one nested row under 数码.
		assertEquals(4, tree.getCount());
	}
}
