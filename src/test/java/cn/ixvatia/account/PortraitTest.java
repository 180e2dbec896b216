package cn.ixvatia.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.util.Tools;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PortraitTest {
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Writes a black square JPEG of that size to external storage, where the app reads picked
	 * files.
	 */
	private static File jpeg(String name, int size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	@Test
	public void aPickedPhotoIsCroppedUploadedAndShownAsThePortrait() throws Exception {
		JdscActivity main = TestSupport.login("zhouba", "secret1");
		Map<String, Object> user = ShopServer.userByName("zhouba");
		Activity centre = main.getCurrentActivity();
		ImageView portrait = centre.findViewById(R.id.userimageView);

		portrait.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Choosing "pick photo" must start a content picker.
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File photo = jpeg("gallery.jpg", 640);
		// The result goes to the member centre screen that asked for it, and the crop request it
		// starts shows up on main.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop works on the very file that was picked.
		assertEquals(Uri.fromFile(photo), crop.getData());

		// this crop hands back a file, not the bitmap
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("cropped.jpg", 200))));
		// The 200 px width tells the cropped image apart from the 640 px original; the test waits
		// for both the server record and the view.
		TestSupport.waitFor("the upload", () -> !"".equals(user.get("portrait")) && portrait.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 200);

		// the stand-in serves what was uploaded, the image the app saved, as the user's portrait
		String saved = centre.getSharedPreferences("temp", 0).getString("tempName", "");
		byte[] upload = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), saved).toPath());
		// Reads the user info back through the app's own HTTP helper.
		String info = Tools.commongetConnetion("http://shop.example/mobile/index.php?app=user&act=get_user_info&user_id="
				+ user.get("user_id")).getContent();
		String url = com.alibaba.fastjson.JSON.parseObject(info).getJSONObject("data").getString("portrait");
		try (InputStream in = new URL(url).openStream()) {
			// The bytes must match exactly, so the server stores the upload unchanged.
			assertArrayEquals(upload, in.readAllBytes());
		}
	}
}
