/*
 * Test helpers that press a view through the touch path and read which resource an image shows.
 */
package com.ixreto.android.addit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** What a finger and the screen do in the tests. */
public class Touch {

	/** A press and a release on the view, as a finger gives them. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms later at (1, 1), inside the view, go through the
		// view's own touch handling. View posts the click on ACTION_UP, so the looper is idled to
		// run it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawable resource that the image view shows. */
	public static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
