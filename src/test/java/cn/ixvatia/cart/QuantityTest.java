package cn.ixvatia.cart;

import static cn.ixvatia.TestSupport.waitFor;
import static cn.ixvatia.cart.Checkout.cartItem;
import static cn.ixvatia.cart.Checkout.row;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.CarActivity;
import cn.ixvatia.activity.EditNumActivity;

/** Changing a cart item's quantity: − and +, more than the stock, and the quantity popup (where an empty field sends nothing). */
@RunWith(RobolectricTestRunner.class)
public class QuantityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void plusAndMinusChangeTheQuantityOnTheServerAndTheTotalsFollow() {
		CarActivity car = Checkout.cartOf(new int[] { 1, 102, 2 }); // spec 102 has 2 in stock

		row(car, 0).findViewById(R.id.sub_btn).performClick();
		waitFor("1 piece", () -> text(car, R.id.tv_vip_total_price).equals("合计：¥119.00"));
		assertEquals("1", String.valueOf(cartItem(1).get("quantity")));
		assertEquals("¥119.00", text(row(car, 0), R.id.tv_subtotal_price));

		row(car, 0).findViewById(R.id.add_btn).performClick();
		waitFor("2 pieces", () -> text(car, R.id.tv_vip_total_price).equals("合计：¥238.00"));
		assertEquals("2", String.valueOf(cartItem(1).get("quantity")));

		row(car, 0).findViewById(R.id.add_btn).performClick();
		waitFor("the refusal", () -> "亲，库存不足哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", String.valueOf(cartItem(1).get("quantity")));
		assertEquals("合计：¥238.00", text(car, R.id.tv_vip_total_price));
	}

	@Test
	public void thePopupShowsThePriceAndSetsATypedQuantity() {
		CarActivity car = Checkout.cartOf(new int[] { 2, 201, 2 });

		row(car, 0).findViewById(R.id.et_goods_num).performClick();
		EditNumActivity edit = TestSupport.next(car, EditNumActivity.class);
		assertEquals("￥118.0", text(edit, R.id.topay));
		EditText field = edit.findViewById(R.id.edit_goods_num);
		field.setText("");
		edit.findViewById(R.id.confirm_btn).performClick();
		assertFalse(edit.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		field.setText("5");
		edit.findViewById(R.id.confirm_btn).performClick();
		waitFor("the change", edit::isFinishing);
		assertEquals("修改宝贝数量成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", String.valueOf(cartItem(1).get("quantity")));
	}
}
