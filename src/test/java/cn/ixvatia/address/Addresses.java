package cn.ixvatia.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.alibaba.fastjson.JSONArray;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.AddressAddActivity;
import cn.ixvatia.activity.AddressAreaSelectActivity;
import cn.ixvatia.activity.AddressManagerActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.adapter.ListViewAdapter;
import shop.ShopServer;

/** What the address tests share: the screens as the app opens them, their rows, and the user's addresses on the server. */
final class Addresses {
	/**
	 * The server's record of the "addr" user; onServer reads its address list, so server-side
	 * changes show up there.
	 */
	static Map<String, Object> user;
	/**
	 * Saved by picker and needed by result to hand the picker's answer back under the same code.
	 */
	private static int requestCode;

	private Addresses() {
	}

	/**
	 * Logs in with these addresses on the server ({consignee, region_id, region_name, street} each; the first is the
	 * default), taps the member centre's address row and returns the address manager once it lists them.
	 */
	static ActivityController<AddressManagerActivity> open(String[]... addresses) {
		JdscActivity main = TestSupport.login("addr", "secret");
		user = ShopServer.userByName("addr");
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] a : addresses) {
			Map<String, Object> m = new LinkedHashMap<>();
			// Ids run 1, 2, … in the given order, stored as long like region_id.
			m.put("addr_id", (long) list.size() + 1);
			m.put("consignee", a[0]);
			m.put("phone_mob", "13800000000");
			m.put("region_id", Long.parseLong(a[1]));
			m.put("region_name", a[2]);
			m.put("address", a[3]);
			m.put("identity_card", "440101199001011234");
			// Only the first address is the default, so exactly one is "Y".
			m.put("is_default", list.isEmpty() ? "Y" : "N");
			list.add(m);
		}
		// Set before the member centre opens the manager, so the manager's first load sees these
		// addresses.
		user.put("addresses", list);
		main.getCurrentActivity().findViewById(R.id.address_view).performClick();
		// The manager is started from the application context, so next() reads the application's
		// queue.
		ActivityController<AddressManagerActivity> manager = Robolectric.buildActivity(AddressManagerActivity.class, next(AddressManagerActivity.class)).setup();
		ListView rows = manager.get().findViewById(R.id.listView);
		// Also returns for no addresses, once an adapter with count 0 is set.
		TestSupport.waitFor(addresses.length + " addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == addresses.length);
		return manager;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> onServer() {
		return (List<Map<String, Object>>) user.get("addresses");
	}

	/** The intent of the screen the app started last. */
	static Intent next(Class<? extends Activity> expected) {
		// Takes the intent off the queue, so each call sees the next start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps 新建地址 on the manager (which the new screen then covers) and returns the form. */
	static AddressAddActivity addForm(ActivityController<AddressManagerActivity> manager) {
		manager.get().findViewById(R.id.submit_btn).performClick();
		// Paused as Android would when the form covers it; resuming it later is what triggers the
		// reload.
		manager.pause();
		return Robolectric.buildActivity(AddressAddActivity.class, next(AddressAddActivity.class)).setup().get();
	}

	/** Row i of the manager's list (null until shown). */
	static View row(AddressManagerActivity manager, int i) {
		// getChildAt sees only rows already laid out, so a row not drawn yet is null.
		return ((ListView) manager.findViewById(R.id.listView)).getChildAt(i);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the form's area row and returns the picker it opened. */
	static AddressAreaSelectActivity picker(Activity form) {
		form.findViewById(R.id.rl_add_area).performClick();
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		// The same start is also queued on the application; it is dropped here so a later next()
		// does not return it.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		requestCode = started.requestCode;
		return Robolectric.buildActivity(AddressAreaSelectActivity.class, started.intent).setup().get();
	}

	static ListView areaList(AddressAreaSelectActivity picker) {
		// The area list is the first child of scrollLayout.
		return (ListView) ((ViewGroup) picker.findViewById(R.id.scrollLayout)).getChildAt(0);
	}

	/** Waits until the picker lists these areas. */
	static void shows(AddressAreaSelectActivity picker, String... names) {
		TestSupport.waitFor("areas " + Arrays.toString(names), () -> {
			ListView list = areaList(picker);
			if (list == null || list.getAdapter() == null) return false;
			JSONArray rows = ((ListViewAdapter) list.getAdapter()).getList();
			List<String> shown = new ArrayList<>();
			for (int i = 0; i < rows.size(); i++) shown.add(rows.getJSONObject(i).getString("region_name"));
			// Both the adapter's data and the drawn rows must match, so the list is filled and
			// laid out, not only filled.
			return shown.equals(Arrays.asList(names)) && list.getChildCount() == names.length;
		});
	}

	/** Taps the row of this area in the picker's list once it shows. */
	static void tap(AddressAreaSelectActivity picker, String name) {
		// Area rows carry their area name as the view tag.
		TestSupport.waitFor(name, () -> areaList(picker) != null && areaList(picker).findViewWithTag(name) != null);
		ListView list = areaList(picker);
		View row = list.findViewWithTag(name);
		int i = list.getPositionForView(row);
		// The position is also passed as the row id.
		list.performItemClick(row, i, i);
	}

	/** Waits until the picker closes and hands its result back to the form, as Android does. */
	static void result(Activity form, AddressAreaSelectActivity picker) {
		TestSupport.waitFor("the picker to close", picker::isFinishing);
		// Separately built activities get no result from each other; this delivers it with the
		// stored request code.
		shadowOf(form).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
