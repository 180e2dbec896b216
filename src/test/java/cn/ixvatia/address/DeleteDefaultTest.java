package cn.ixvatia.address;

import static cn.ixvatia.address.Addresses.onServer;
import static cn.ixvatia.address.Addresses.row;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class DeleteDefaultTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void anotherDefaultMovesTheMarkAndDeletingRemovesTheAddress() {
		// open() makes the first of these the default.
		AddressManagerActivity m = Addresses.open(new String[] { "张三", "111", "广东省广州市天河区", "体育西路1号" },
				new String[] { "李四", "211", "浙江省杭州市西湖区", "文三路2号" }).get();
		TestSupport.waitFor("two rows", () -> row(m, 1) != null);
		// Tapping the second row's default icon must move the mark off the first row.
		row(m, 1).findViewById(R.id.iv_default_address).performClick();
		TestSupport.waitFor("the mark to move", () -> "默认地址".equals(text(row(m, 1), R.id.tv_is_default)));
		assertEquals("设为默认", text(row(m, 0), R.id.tv_is_default));
		// The server holds exactly one "Y" after the move.
		assertEquals("N", onServer().get(0).get("is_default"));
		assertEquals("Y", onServer().get(1).get("is_default"));

		// Deletes the row that just lost the default mark.
		row(m, 0).findViewById(R.id.ll_address_delete).performClick();
		ListView list = m.findViewById(R.id.listView);
		// Also waits for the remaining name, since the first row view can still show the deleted
		// address after the count drops.
		TestSupport.waitFor("one row left", () -> list.getAdapter().getCount() == 1 && "李四".equals(text(row(m, 0), R.id.tv_show_name)));
		assertEquals(1, onServer().size());
		assertEquals("李四", onServer().get(0).get("consignee"));
	}

	@Test
	public void deletingTheLastAddressEmptiesTheList() {
		AddressManagerActivity m = Addresses.open(new String[] { "张三", "111", "广东省广州市天河区", "体育西路1号" }).get();
		TestSupport.waitFor("the row", () -> row(m, 0) != null);
		row(m, 0).findViewById(R.id.ll_address_delete).performClick();
		ListView list = m.findViewById(R.id.listView);
		// Both counts must reach zero, so no stale row view stays on screen.
		TestSupport.waitFor("no rows", () -> list.getAdapter().getCount() == 0 && list.getChildCount() == 0);
		assertEquals(0, onServer().size());
	}
}
