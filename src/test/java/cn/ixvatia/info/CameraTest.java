package cn.ixvatia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.CameraActivity;
import cn.ixvatia.activity.GoodsDetailActivity;
import com.evrivel.view.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void tryOnLaysTheGoodsFrameOverTheCamerasPictureAndSavesThePhoto() {
		GoodsDetailActivity detail = TestSupport.detail("1");
		detail.findViewById(R.id.product_try_wear).performClick();
		CameraActivity camera = TestSupport.next(detail, CameraActivity.class);
		TouchImageView frame = camera.findViewById(R.id.imageView);
		assertNotNull("the frame of pic_1.png", frame.getDrawable());

		SurfaceView preview = camera.findViewById(R.id.cameraPreview);
		// Robolectric's SurfaceView never creates a surface, so the test calls each registered
		// callback itself. It loops over a copy, so a callback that adds or removes callbacks
		// while it runs cannot break the loop.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			c.surfaceCreated(holder);
			// The size given to surfaceChanged is the preview view's own laid-out size.
			c.surfaceChanged(holder, PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
		}
		camera.findViewById(R.id.button).performClick();
		// The picture is taken asynchronously, so the test waits for the after-picture controls to
		// show.
		TestSupport.waitFor("the picture", () -> camera.findViewById(R.id.aftertakepicture).getVisibility() == View.VISIBLE);

		camera.findViewById(R.id.storebtn).performClick();
		TestSupport.waitFor("the photo saved", () -> "相片已保存".equals(ShadowToast.getTextOfLatestToast()));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(camera.getContentResolver()).getInsertStatements();
		// The saved photo goes into the media store exactly once.
		assertEquals(1, inserts.size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		// After saving, the screen goes back to its before-picture controls.
		assertEquals(View.VISIBLE, camera.findViewById(R.id.befortakepicture).getVisibility());
	}

	@Test
	public void anUprightPictureFromTheGalleryIsShownUpright() {
		Intent intent = new Intent().putExtra("productId", "1");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		camera.findViewById(R.id.choosebutton).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivity();
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// This gives the decoded gallery picture a portrait size, 300 wide and 400 high. It must
		// keep that size, with no rotation swapping it to 400 by 300.
		ShadowBitmapFactory.provideWidthAndHeightHints(photo, 300, 400);
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Bitmap shown = ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.pictureimage)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		assertEquals(400, shown.getHeight());
	}

	@Test
	public void goodsWithoutAFrameClosesTheTryOn() {
		Intent intent = new Intent().putExtra("productId", "99");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// One second lets the frame lookup's reply arrive and its toast be shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("没有该产品的模拟图片", ShadowToast.getTextOfLatestToast());
		assertTrue(camera.isFinishing());
	}
}
