package cn.ixvatia.address;

import static cn.ixvatia.address.Addresses.shows;
import static cn.ixvatia.address.Addresses.tap;
import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressAddActivity;
import cn.ixvatia.activity.AddressAreaSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void eachLevelListsTheChildrenOfTheChosenAreaAndThePathComesBack() {
		// No addresses are needed here; the manager only leads to the form.
		AddressAddActivity add = Addresses.addForm(Addresses.open());
		AddressAreaSelectActivity picker = Addresses.picker(add);
		shows(picker, "广东省", "浙江省");
		tap(picker, "广东省");
		shows(picker, "广州市", "深圳市");
		// The header shows the path chosen so far; one tap in, that is the province alone.
		assertEquals("广东省", text(picker, R.id.tv_area_select));
		tap(picker, "广州市");
		shows(picker, "天河区", "越秀区");
		tap(picker, "越秀区");
		Addresses.result(add, picker);
		// The picker finishes with RESULT_OK and the id of the last area tapped.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("112", shadowOf(picker).getResultIntent().getStringExtra("select_region_id"));
		// The form joins the chosen names with no separator.
		assertEquals("广东省广州市越秀区", text(add, R.id.et_add_area));
	}

	@Test
	public void theBackStepDropsTheLeftAreaFromThePath() {
		AddressAddActivity add = Addresses.addForm(Addresses.open());
		AddressAreaSelectActivity picker = Addresses.picker(add);
		tap(picker, "广东省");
		shows(picker, "广州市", "深圳市");
		// The back button goes up one level: the province list returns and the province leaves the
		// path, which becomes empty.
		picker.findViewById(R.id.left_btn).performClick();
		shows(picker, "广东省", "浙江省");
		assertEquals("", text(picker, R.id.tv_area_select));
		for (String area : new String[] { "浙江省", "杭州市", "西湖区" })
			tap(picker, area);
		Addresses.result(add, picker);
		assertEquals("211", shadowOf(picker).getResultIntent().getStringExtra("select_region_id"));
		assertEquals("浙江省杭州市西湖区", text(add, R.id.et_add_area));
	}
}
