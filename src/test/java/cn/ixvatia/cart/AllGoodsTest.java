package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.OrderGoodsSelectActivity;
import cn.ixvatia.activity.OrderSubmitActivity;

/** The order preview's row of several goods opens the list of them all. */
@RunWith(RobolectricTestRunner.class)
public class AllGoodsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void theMultiGoodsRowListsAllTheGoods() {
		OrderSubmitActivity submit = Checkout.preview(0, new int[] { 1, 101, 1 }, new int[] { 2, 201, 2 });

		submit.findViewById(R.id.rl_more_goods).performClick();
		OrderGoodsSelectActivity all = TestSupport.next(submit, OrderGoodsSelectActivity.class);
		ListView list = (ListView) all.findViewById(R.id.listView);
		waitFor("the goods", () -> list.getChildCount() == 2);
		assertEquals("纯棉格子衬衫", TestSupport.text(list.getChildAt(0), R.id.tv_coupon_name));
		assertEquals("¥119.00", TestSupport.text(list.getChildAt(0), R.id.tv_coupon_price));
		assertEquals("圆领短袖T恤", TestSupport.text(list.getChildAt(1), R.id.tv_coupon_name));
		assertEquals("X2", TestSupport.text(list.getChildAt(1), R.id.tv_coupon_quantity));
	}
}
