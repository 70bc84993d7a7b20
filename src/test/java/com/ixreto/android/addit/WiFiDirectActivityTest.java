/*
 * Robolectric tests that drive WiFiDirectActivity with taps and clicks, then check its static
 * fields, icons, panel visibility, toast text and saved preferences. Each test sets the activity
 * up before calling Phone.listening on DeviceDetailFragment.portOfFather. Phone.reset runs before
 * and after every test, so no test inherits phone state another left behind.
 */
package com.ixreto.android.addit;

import static com.ixreto.android.addit.Touch.imageOf;
import static com.ixreto.android.addit.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WiFiDirectActivityTest {

	/**
	 * A field, so the new test instance JUnit makes for each method gives every test an unused
	 * controller.
	 */
	ActivityController<WiFiDirectActivity> controller = Robolectric.buildActivity(WiFiDirectActivity.class);

	@Before
	@After
	public void freshPhone() throws Exception {
		Phone.reset();
	}

	@Test
	public void closecallsTogglesIncomingCalls() throws Exception {
		WiFiDirectActivity main = controller.setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		ImageView closecalls = main.findViewById(R.id.closecalls);
		// CAN_RESIEVE_CALLS is static and may hold whatever earlier code left, so the toggle is
		// checked against its starting value: two taps must restore it.
		boolean before = WiFiDirectActivity.CAN_RESIEVE_CALLS;
		tap(closecalls);
		assertEquals(!before, WiFiDirectActivity.CAN_RESIEVE_CALLS);
		tap(closecalls);
		assertEquals(before, WiFiDirectActivity.CAN_RESIEVE_CALLS);
		// Pinning the flag to true fixes the start for the icon checks: one tap then shows
		// incom_c_n and the next shows incom_c_p.
		WiFiDirectActivity.CAN_RESIEVE_CALLS = true;
		tap(closecalls);
		assertEquals(R.drawable.incom_c_n, imageOf(closecalls));
		tap(closecalls);
		assertEquals(R.drawable.incom_c_p, imageOf(closecalls));
	}

	@Test
	public void withoutWifiHostAndJoinOnlyWarn() throws Exception {
		WiFiDirectActivity main = controller.setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		for (int button : new int[] { R.id.button11212, R.id.imgofsearchfather }) {
			// Clearing the last toast makes the text check prove that this button raised the
			// warning, not the one before it.
			ShadowToast.reset();
			if (button == R.id.button11212)
				tap(main.findViewById(button));
			else
				main.findViewById(button).performClick();
			assertEquals("you must have wifi connect", ShadowToast.getTextOfLatestToast());
			// Apart from the warning nothing moves: whereamI stays "open" and both panels stay
			// GONE.
			assertEquals("open", WiFiDirectActivity.whereamI);
			assertEquals(View.GONE, main.findViewById(R.id.rlofeverithing).getVisibility());
			assertEquals(View.GONE, main.findViewById(R.id.relativefordeviceslist).getVisibility());
		}
	}

	@Test
	public void closedHintStaysClosed() throws Exception {
		WiFiDirectActivity main = controller.setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlallexp).getVisibility());
		tap(main.findViewById(R.id.imgclosethisexp));
		assertEquals(View.GONE, main.findViewById(R.id.rlallexp).getVisibility());
		// With a default of true, this passes only if the tap really stored false under
		// descriptionboolMAIN.
		assertFalse(main.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
				.getBoolean("descriptionboolMAIN", true));

		controller.pause().stop().destroy();
		// the next start is a new process: the old one's server is gone
		Phone.reset();
		// A second controller is needed because the field's one is destroyed; the saved preference
		// outlives it, so the hint panel must start hidden.
		WiFiDirectActivity again = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		assertEquals(View.GONE, again.findViewById(R.id.rlallexp).getVisibility());
		assertTrue(WiFiDirectActivity.descriptionboolInfo);
	}
}
