package cn.ixvatia.address;

import static cn.ixvatia.address.Addresses.row;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void theUsersAddressesShowWithTheDefaultMarked() {
		AddressManagerActivity m = Addresses.open(new String[] { "张三", "111", "广东省广州市天河区", "体育西路1号" },
				new String[] { "李四", "211", "浙江省杭州市西湖区", "文三路2号" }).get();
		TestSupport.waitFor("two rows", () -> row(m, 1) != null);
		assertEquals("张三", text(row(m, 0), R.id.tv_show_name));
		assertEquals("13800000000", text(row(m, 0), R.id.tv_show_phone));
		assertEquals("广东省广州市天河区体育西路1号", text(row(m, 0), R.id.tv_show_address));
		assertEquals("默认地址", text(row(m, 0), R.id.tv_is_default));
		assertEquals("李四", text(row(m, 1), R.id.tv_show_name));
		assertEquals("设为默认", text(row(m, 1), R.id.tv_is_default));
	}

	@Test
	public void noAddressesShowAnEmptyList() {
		AddressManagerActivity m = Addresses.open().get();
		assertEquals(View.GONE, m.findViewById(R.id.progressBar).getVisibility());
		assertEquals(null, row(m, 0));
	}
}
