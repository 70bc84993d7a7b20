/*
 * Robolectric tests of the supprt.view widgets, each hosted by a plain Activity built for every
 * test. They cover PicturesGallery's moves, taps and drags, the date TimeDatePickDialog returns,
 * and the font path each TypeFace view reads. In the gallery test, each step starts from the
 * position and offsets the step before left.
 */
package supprt.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixreto.android.addit.R;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void galleryMovesBetweenItsItemsAndStopsAtTheEnds() {
		PicturesGallery<PicturesGallery.ImageDownloadable> gallery = new PicturesGallery<>(activity);
		PicturesGallery.ImageDownloadable item = new PicturesGallery.ImageDownloadable() {
			@Override
			public void setImage(ImageView imageView) {
				imageView.setImageResource(R.drawable.m4_1);
			}
		};
		gallery.setItems(new PicturesGallery.ImageDownloadable[] { item, item, item });
		activity.setContentView(gallery);
		gallery.initGallery();
		// Idling lets layout run, so widths and x values exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// This is integer division: a 320 px wide screen gives a slot of 106 px, and item 0 starts
		// one slot from the left edge.
		int offset = activity.getResources().getDisplayMetrics().widthPixels / 3;
		float first = gallery.itemViews[0].getX();
		assertEquals(offset, first, 0.5);

		gallery.moveToNext();
		gallery.moveToNext();
		// The third move has no item to go to, so the position stays at 2, the last index, and
		// item 0 sits two slots left of its start.
		gallery.moveToNext();
		assertEquals(2, gallery.getPosition());
		assertEquals(first - 2 * offset, gallery.itemViews[0].getX(), 0.5);
		gallery.moveToPrevious();
		assertEquals(1, gallery.getPosition());
		assertEquals(first - offset, gallery.itemViews[0].getX(), 0.5);

		// a tap after the moves names the centred item and leaves it there
		float centre = gallery.getWidth() / 2f;
		touch(gallery, MotionEvent.ACTION_DOWN, centre);
		touch(gallery, MotionEvent.ACTION_UP, centre);
		assertEquals("1", ShadowToast.getTextOfLatestToast());
		assertEquals(first - offset, gallery.itemViews[0].getX(), 1.5);

		// a drag of one slot to the right centres item 0, and the gallery stands there
		touch(gallery, MotionEvent.ACTION_DOWN, centre - offset);
		touch(gallery, MotionEvent.ACTION_MOVE, centre);
		touch(gallery, MotionEvent.ACTION_UP, centre);
		assertEquals(0, gallery.getPosition());
		assertEquals(first, gallery.itemViews[0].getX(), 1.5);

		// from the last item, a slow drag of one slot to the right goes back to item 1
		gallery.moveToNext();
		gallery.moveToNext();
		touch(gallery, MotionEvent.ACTION_DOWN, centre);
		// The drag moves in 10 px steps, up to 100 for a 106 px slot, and then the lift lands a
		// full slot to the right.
		for (int x = 10; x <= offset; x += 10)
			touch(gallery, MotionEvent.ACTION_MOVE, centre + x);
		touch(gallery, MotionEvent.ACTION_UP, centre + offset);
		assertEquals(1, gallery.getPosition());
	}

	static void touch(View view, int action, float x) {
		// Every event has down and event time 0 and sits at half the view's height, so only x and
		// the action differ.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void pickedDateFollowsThePickers() {
		TimeDatePickDialog dialog = new TimeDatePickDialog(activity);
		dialog.getDatePicker().updateDate(2031, 4, 17);
		dialog.getTimePicker().setCurrentHour(21);
		dialog.getTimePicker().setCurrentMinute(7);
		Date picked = dialog.getPickedDate();
		// DatePicker months start at 0 and Date years count from 1900, so 2031, 4, 17 reads back
		// as 131, 4, 17.
		assertEquals(131, picked.getYear());
		assertEquals(4, picked.getMonth());
		assertEquals(17, picked.getDate());
		assertEquals(21, picked.getHours());
		assertEquals(7, picked.getMinutes());
	}

	@Test
	public void typeFaceViewsReadTheirFontFromTheLayout() {
		assertEquals("fonts/Title.ttf", new TypeFaceTextView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.typeFace, "fonts/Title.ttf").build()).typeFace);
		assertEquals("fonts/Button.ttf", new TypeFaceButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.typeFace1, "fonts/Button.ttf").build()).typeFace);
		assertEquals("fonts/Field.ttf", new TypeFaceEditText(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.typeFace2, "fonts/Field.ttf").build()).typeFace);
	}
}
