package cn.ixvatia.account;

import static cn.ixvatia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.PersonalEditActivity;
import cn.ixvatia.activity.PersonalEditOtherActivity;
import cn.ixvatia.activity.PersonalEditSexActivity;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Checks the intent's target first, so a wrong screen fails by name, not with a cast error.
	 */
	private static <T extends Activity> T start(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void theEditScreensSaveOnTheServerAndTheNewValuesShowOnReturn() {
		Map<String, Object> user = ShopServer.addUser("sunjiu", "secret1", "sun@example.com");
		// Set on the server record before login, so the edit screen shows it.
		user.put("real_name", "孙九");
		JdscActivity main = TestSupport.login("sunjiu", "secret1");
		Activity centre = main.getCurrentActivity();
		// A filled credit line shows that the profile has loaded before the edit screen opens.
		TestSupport.waitFor("the profile", () -> text(centre, R.id.tv_user_credit).length() > 0);
		centre.findViewById(R.id.ll_edit_message).performClick();
		PersonalEditActivity edit = start(shadowOf(main).getNextStartedActivity(), PersonalEditActivity.class);
		// With no gender set, the screen shows the default text.
		assertEquals("保密", text(edit, R.id.tv_person_edit_sex));
		assertEquals("孙九", text(edit, R.id.tv_person_edit_real_name));
		assertEquals("sun@example.com", text(edit, R.id.tv_person_edit_email));

		edit.findViewById(R.id.rl_person_edit_sex).performClick();
		Intent toSex = shadowOf(edit).getNextStartedActivity();
		PersonalEditSexActivity sex = start(toSex, PersonalEditSexActivity.class);
		sex.findViewById(R.id.rl_sex_girl).performClick();
		// The screen finishes only after the server has accepted the change.
		TestSupport.waitFor("the sex saved", () -> sex.isFinishing());
		// The "girl" choice is stored as "2".
		assertEquals("2", user.get("gender"));
		// The result is handed back by hand, since the two screens were built separately.
		shadowOf(edit).receiveResult(toSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
		assertEquals("女", text(edit, R.id.tv_person_edit_sex));

		edit.findViewById(R.id.rl_person_edit_phone).performClick();
		Intent toPhone = shadowOf(edit).getNextStartedActivity();
		PersonalEditOtherActivity phone = start(toPhone, PersonalEditOtherActivity.class);
		EditText field = phone.findViewById(R.id.et_edit_info);
		// A five-digit number is refused locally, and the screen stays open.
		field.setText("12345");
		phone.findViewById(R.id.btn_right_text).performClick();
		TestSupport.waitFor("the refusal", () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(phone.isFinishing());
		field.setText("13912345678");
		phone.findViewById(R.id.btn_right_text).performClick();
		TestSupport.waitFor("the phone saved", () -> phone.isFinishing());
		assertEquals("13912345678", user.get("phone"));
		// Saving the phone must leave the other fields on the server untouched.
		assertEquals("2", user.get("gender"));
		assertEquals("孙九", user.get("real_name"));
		shadowOf(edit).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		assertEquals("13912345678", text(edit, R.id.tv_person_edit_phone));
	}
}
