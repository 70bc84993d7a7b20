/*
 * Each round builds the activity named by the last started intent and lets it run for half a
 * second. It then saves a screenshot and waits up to WAIT_SECONDS, in 100 ms steps, for that
 * activity to start another. The run ends when a screen starts nothing in that time. Only the
 * first started intent of each screen is followed.
 */
package com.ixreto.android.addit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, which plays the phone: launches Splash, then each activity that
 * the app starts, lets time pass as the app asks, and writes a PNG of every screen it reaches to
 * target/screens (or -Dscreens=DIR). Run it with: mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

	/** How long the app may stay on one screen before it counts as waiting for the user. */
	static final int WAIT_SECONDS = 30;

	@Test
	public void run() throws Exception {
		File dir = new File(System.getProperty("screens", "target/screens"));
		dir.mkdirs();
		Intent next = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
		for (int screen = 1; next != null; screen++) {
			// The class is loaded by the name in the intent's component. asSubclass throws
			// ClassCastException if it is not an Activity.
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			// Half a second lets layout and early posted work finish before the screenshot is
			// drawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
			screenshot(activity, png);
			System.out.println("screen " + screen + ": " + activity.getClass().getName() + " -> " + png);
			next = null;
			// 30 seconds times 10 gives 300 steps of 100 ms. The loop stops at the first intent
			// the activity starts.
			for (int tenth = 0; tenth < WAIT_SECONDS * 10 && next == null; tenth++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
		System.out.println("the last screen waits for the user");
	}

	static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Sized from the decor view's laid-out bounds. createBitmap throws
		// IllegalArgumentException if either size is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
