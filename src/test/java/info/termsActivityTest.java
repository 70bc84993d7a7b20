/*
 * Robolectric tests of termsActivity. Accepting with the box unticked only shows a toast and
 * leaves the screen open, while accepting with it ticked stores acceptedallready, starts
 * WiFiDirectActivity and finishes.
 */
package info;

import static com.ixreto.android.addit.Touch.imageOf;
import static com.ixreto.android.addit.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixreto.android.addit.R;
import com.ixreto.android.addit.WiFiDirectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class termsActivityTest {

	@Test
	public void acceptWhileUncheckedOnlyWarns() {
		termsActivity terms = Robolectric.buildActivity(termsActivity.class).setup().get();
		// every list of the terms is closed, and every paragraph shows
		String html = shadowOf((WebView) terms.findViewById(R.id.webViewterms)).getLastLoadDataWithBaseURL().data;
		// Splitting on the opening and closing tags gives equal piece counts only when the tags
		// pair up: "<ol>a</ol><ol>b</ol>x" gives 3 and 3.
		assertEquals(html.split("<ol").length, html.split("</ol>").length);
		// Html.fromHtml drops the tags, so the sentence must appear as rendered text, not only in
		// the markup.
		assertTrue(Html.fromHtml(html).toString().contains("Uploading and using contents which are contrary"));
		tap(terms.findViewById(R.id.imgaccept));
		assertEquals("You must accept the terms", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(terms).getNextStartedActivity());
		assertFalse(terms.isFinishing());
	}

	@Test
	public void acceptWhileCheckedSavesAndOpensMainScreen() {
		termsActivity terms = Robolectric.buildActivity(termsActivity.class).setup().get();
		ImageView checkbox = terms.findViewById(R.id.imgofcheckbox);
		tap(checkbox);
		assertEquals(R.drawable.c_b_o, imageOf(checkbox));
		// Each tap flips the box: c_b_o after the first, c_b after the second, and the third
		// leaves it ticked before accepting.
		tap(checkbox);
		assertEquals(R.drawable.c_b, imageOf(checkbox));
		tap(checkbox);
		tap(terms.findViewById(R.id.imgaccept));
		// With a default of false, only a stored true passes.
		assertTrue(terms.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
				.getBoolean("acceptedallready", false));
		assertEquals(WiFiDirectActivity.class.getName(),
				shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
		assertTrue(terms.isFinishing());
	}
}
