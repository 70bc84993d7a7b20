/*
 * Drives WiFiDirectActivity under Robolectric through the hosting flow, with the Phone helper
 * standing for Wi-Fi state, group changes and messages sent to the listening port. The first test
 * follows a group owner from the hosting button through counting joined phones, enabling sharing
 * and opening the video list, then to the back press that undoes it all. The second checks that a
 * closed share hint is saved and stays hidden when hosting opens again.
 */
package com.ixreto.android.addit;

import static com.ixreto.android.addit.Touch.imageOf;
import static com.ixreto.android.addit.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.fromdropbox;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.ShadowP2p.class)
public class HostingTest {

	/**
	 * Runs both before and after, because DeviceDetailFragment keeps its state in static fields
	 * that would otherwise carry over between tests.
	 */
	@Before
	@After
	public void freshPhone() throws Exception {
		Phone.reset();
	}

	@Test
	public void joinedPhonesAreCountedOnceEach() throws Exception {
		Phone.wifiConnected();
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		tap(main.findViewById(R.id.button11212));
		assertEquals("wait", WiFiDirectActivity.whereamI);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlofeverithing).getVisibility());
		assertEquals(View.VISIBLE, DeviceDetailFragment.rlofextshare.getVisibility());
		Phone.listening(DeviceDetailFragment.portOfFather);
		// the waiting server leaves AsyncTask's serial executor to the app's other tasks
		final boolean[] ran = { false };
		// A task on the serial executor can run only once the server task has returned, and the
		// test waits for it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ran[0] = true;
				return null;
			}
		}.execute();
		Phone.until(() -> ran[0]);
		Phone.group(true);
		// As group owner this phone starts accepting addresses.
		Phone.connectionChanged(true);
		assertTrue(DeviceDetailFragment.cantakeip);

		ImageView devices = main.findViewById(R.id.imgofdevices);
		ImageView share = main.findViewById(R.id.imgofsharevideo);
		assertFalse(share.isEnabled());
		tap(share);
		// The share view is still disabled, so the tap starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		Phone.send(DeviceDetailFragment.portOfFather, "ip 127.0.0.2");
		Phone.until(() -> DeviceDetailFragment.numberofdevices == 1);
		assertEquals(R.drawable.devices2, imageOf(devices));
		assertTrue(share.isEnabled());
		assertEquals(R.drawable.share_video_button, imageOf(share));

		// The repeated address is dropped, so the count reaches 2, not 3, and the list keeps join
		// order.
		Phone.send(DeviceDetailFragment.portOfFather, "ip 127.0.0.2");
		Phone.send(DeviceDetailFragment.portOfFather, "ip 127.0.0.3");
		Phone.until(() -> DeviceDetailFragment.numberofdevices == 2);
		assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), DeviceDetailFragment.inetadresarr);
		assertEquals(R.drawable.devices3, imageOf(devices));
		tap(share);
		assertEquals(View.VISIBLE, DeviceDetailFragment.rlofloader.getVisibility());
		assertEquals(fromdropbox.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Leaving the host screen must undo every change the group made, including closing the
		// listening socket.
		main.onBackPressed();
		assertEquals("open", WiFiDirectActivity.whereamI);
		assertTrue(DeviceDetailFragment.inetadresarr.isEmpty());
		assertFalse(DeviceDetailFragment.cantakeip);
		assertEquals(R.drawable.device, imageOf(devices));
		assertFalse(share.isEnabled());
		assertTrue(DeviceDetailFragment.serverSocket.isClosed());
	}

	@Test
	public void closedShareHintStaysClosed() throws Exception {
		Phone.wifiConnected();
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		tap(main.findViewById(R.id.imgcloseextshare));
		assertFalse(main.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
				.getBoolean("descriptionboolSHARE", true));
		// Hosting again after the hint was closed must not show it.
		tap(main.findViewById(R.id.button11212));
		assertEquals(View.GONE, DeviceDetailFragment.rlofextshare.getVisibility());
		Phone.listening(DeviceDetailFragment.portOfFather);
	}
}
