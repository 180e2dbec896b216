package cn.ixvatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoadingActivity;

/** The start: the stand-in server, the splash, the tab host; a picture of the screen in target/screens/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(JdscActivity.class.getName(), next.getComponent().getClassName());
		JdscActivity main = TestSupport.startMain();
		Activity home = main.getCurrentActivity();
		// the home page and its images come from the server in the background
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// the tab bar from JdscActivity's window, the home tab's screen in its content area
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		screen.draw(canvas);
		View content = main.findViewById(android.R.id.tabcontent);
		int[] at = new int[2];
		content.getLocationInWindow(at);
		View page = ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		page.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
		page.layout(0, 0, content.getWidth(), content.getHeight());
		canvas.translate(at[0], at[1]);
		page.draw(canvas);
		File file = new File("target/screens/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shown: " + main.getClass().getName() + ", tab " + JdscActivity.tabHost.getCurrentTabTag()
				+ " (" + home.getClass().getName() + "); picture: " + file);
	}
}
