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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoadingActivity;

/** The start: the stand-in server, the splash, the tab host; a picture of the screen in target/screens/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {
	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Moves the paused looper's clock 3 s forward, so delayed posts in that window run and the
		// splash starts its next screen.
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
		// the home tab's window in the tab content, as the tab host puts it there; laid out and drawn once
		View screen = main.getWindow().getDecorView();
		((ViewGroup) main.findViewById(android.R.id.tabcontent)).addView(home.getWindow().getDecorView());
		// The tab screen's decor view was never laid out, so the whole window is measured at its
		// own size before drawing.
		screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, screen.getWidth(), screen.getHeight());
		// With native graphics mode, draw produces real pixels for the PNG.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/screens/start.png");
		// FileOutputStream fails if the folder does not exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shown: " + main.getClass().getName() + ", tab " + JdscActivity.tabHost.getCurrentTabTag()
				+ " (" + home.getClass().getName() + "); picture: " + file);
	}
}
