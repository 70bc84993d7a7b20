/*
 * A Robolectric test that pages the tutorial's ViewPager and checks that only the dot for the
 * current page shows the g_b_m image.
 */
package info;

import static com.ixreto.android.addit.Touch.imageOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ixreto.android.addit.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class toturialTest {

	@Test
	public void pagingMovesTheHighlightedDot() {
		toturial tutorial = Robolectric.buildActivity(toturial.class).setup().get();
		ViewPager pager = tutorial.findViewById(R.id.MyPager);
		// Runs the work queued during setup before the first dot is read.
		shadowOf(Looper.getMainLooper()).idle();
		int[] dots = { R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6, R.id.dot7 };
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(R.drawable.g_b_m, imageOf((ImageView) tutorial.findViewById(R.id.dot1)));
		// Pages count from 0, so page 4 lights dot5 and page 6, the last of seven, lights dot7;
		// page 5 then checks a step back.
		for (int page : new int[] { 4, 6, 5 }) {
			pager.setCurrentItem(page, true);
			// the frames of the page's scroll, until it settles
			for (int frame = 0; frame < 60; frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				pager.computeScroll();
			}
			for (int i = 0; i < dots.length; i++) {
				assertEquals(i == page ? R.drawable.g_b_m : R.drawable.g_b,
						imageOf((ImageView) tutorial.findViewById(dots[i])));
			}
		}
	}
}
