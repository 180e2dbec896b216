package cn.ixvatia.address;

import static cn.ixvatia.address.Addresses.onServer;
import static cn.ixvatia.address.Addresses.row;
import static cn.ixvatia.TestSupport.text;
import static cn.ixvatia.address.Addresses.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressAddActivity;
import cn.ixvatia.activity.AddressAreaSelectActivity;
import cn.ixvatia.activity.AddressManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class AddTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void aBadPhoneIsRefusedAndAGoodFormIsSavedAndListed() {
		// With no addresses on the server, the first saved one must become the default.
		ActivityController<AddressManagerActivity> manager = Addresses.open();
		AddressAddActivity add = Addresses.addForm(manager);
		type(add, R.id.et_add_address_name, "王五");
		type(add, R.id.et_add_identity_car, "440101199001011234");
		// Seven digits: the save below must be refused for this phone number alone.
		type(add, R.id.et_add_phoned, "1380013");
		AddressAreaSelectActivity picker = Addresses.picker(add);
		for (String area : new String[] { "广东省", "深圳市", "南山区" })
			Addresses.tap(picker, area);
		Addresses.result(add, picker);
		assertEquals("广东省深圳市南山区", text(add, R.id.et_add_area));
		type(add, R.id.et_add_detail, "科技园3号");

		add.findViewById(R.id.btn_add_save).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A refused form must send nothing to the server.
		assertTrue(onServer().isEmpty());

		type(add, R.id.et_add_phoned, "13912345678");
		add.findViewById(R.id.btn_add_save).performClick();
		TestSupport.waitFor("the form to close", add::isFinishing);
		assertEquals(1, onServer().size());
		Map<String, Object> a = onServer().get(0);
		assertEquals("王五", a.get("consignee"));
		assertEquals("13912345678", a.get("phone_mob"));
		// Compared as text, so the test holds whether the server stores the id as a number or a
		// string.
		assertEquals("121", String.valueOf(a.get("region_id")));
		assertEquals("广东省深圳市南山区", a.get("region_name"));
		assertEquals("科技园3号", a.get("address"));
		assertEquals("Y", a.get("is_default"));

		// addForm paused the manager; resuming it is what makes it list the saved address.
		manager.resume();
		AddressManagerActivity m = manager.get();
		TestSupport.waitFor("the new row", () -> row(m, 0) != null);
		assertEquals("王五", text(row(m, 0), R.id.tv_show_name));
		assertEquals("广东省深圳市南山区科技园3号", text(row(m, 0), R.id.tv_show_address));
	}
}
