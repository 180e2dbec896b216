package cn.ixvatia.address;

import static cn.ixvatia.address.Addresses.onServer;
import static cn.ixvatia.address.Addresses.row;
import static cn.ixvatia.TestSupport.text;
import static cn.ixvatia.address.Addresses.type;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressManagerActivity;
import cn.ixvatia.activity.AddressUpdateActivity;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void aChangedAddressIsSavedAndListed() {
		ActivityController<AddressManagerActivity> manager = Addresses.open(new String[] { "张三", "111", "广东省广州市天河区", "体育西路1号" });
		AddressManagerActivity m = manager.get();
		TestSupport.waitFor("the row", () -> row(m, 0) != null);
		row(m, 0).findViewById(R.id.ll_address_edit).performClick();
		// Paused as Android would when the edit screen covers it; the resume below makes it
		// reload.
		manager.pause();
		AddressUpdateActivity edit = Robolectric.buildActivity(AddressUpdateActivity.class, Addresses.next(AddressUpdateActivity.class)).setup().get();
		// The edit form opens filled from the chosen address.
		assertEquals("张三", text(edit, R.id.et_add_address_name));
		assertEquals("广东省广州市天河区", text(edit, R.id.et_add_area));
		assertEquals("440101199001011234", text(edit, R.id.et_add_identity_car));

		type(edit, R.id.et_add_address_name, "张小三");
		type(edit, R.id.et_add_detail, "体育东路8号");
		edit.findViewById(R.id.btn_add_save).performClick();
		TestSupport.waitFor("the form to close", edit::isFinishing);
		Map<String, Object> a = onServer().get(0);
		assertEquals("张小三", a.get("consignee"));
		assertEquals("体育东路8号", a.get("address"));
		// The area was not picked again, so the region must stay as it was.
		assertEquals("111", String.valueOf(a.get("region_id")));

		manager.resume();
		// The row already exists with the old name, so the wait is on the new name rather than on
		// the row.
		TestSupport.waitFor("the changed row", () -> "张小三".equals(text(row(m, 0), R.id.tv_show_name)));
		assertEquals("广东省广州市天河区体育东路8号", text(row(m, 0), R.id.tv_show_address));
	}
}
