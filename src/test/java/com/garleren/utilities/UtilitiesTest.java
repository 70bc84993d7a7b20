/*
 * Robolectric tests for the utility classes: AnimationUtilities' flips and touch effects,
 * NetworkCommunicationIntentService's posting, FaileManager's saving of fetched data and
 * BitmapUtilities' picture dialog. Network tests run against a loopback HttpServer built by serve,
 * which records the request method and body in received. The @After method stops only the last
 * server started.
 */
package com.garleren.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	HttpServer server;
	String received;

	/** A loopback server that answers every request with the body and keeps what it was sent. */
	String serve(final String body) throws Exception {
		// Port 0 lets the system choose a free port, and the returned URL uses it.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			in.transferTo(sent);
			// Recorded before the response is sent, so it is set by the time the client call
			// returns. A GET with no body records "GET ".
			received = exchange.getRequestMethod() + " " + sent;
			byte[] answer = body.getBytes("UTF-8");
			// -1 tells HttpServer there is no body, while 0 would mean chunked. So an empty answer
			// reaches the client as an empty body.
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data";
	}

	@After
	public void stop() {
		if (server != null)
			server.stop(0);
	}

	@Test
	public void flipShowsTheNextOrPreviousChild() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewFlipper flipper = new ViewFlipper(activity);
		// Three children, so flips can be seen to wrap.
		for (int i = 0; i < 3; i++)
			flipper.addView(new View(activity));
		AnimationUtilities.flipanimationL2R(flipper, null, null, activity);
		assertEquals(1, flipper.getDisplayedChild());
		assertNotNull(flipper.getInAnimation());
		// Child 1 → 2, then back to 1.
		AnimationUtilities.flipanimationL2R(flipper, null, null, activity);
		AnimationUtilities.flipanimationR2L(flipper, null, null, activity);
		assertEquals(1, flipper.getDisplayedChild());
		AnimationUtilities.flipanimationR2L(flipper, null, null, activity);
		// From child 0, showPrevious wraps round to the last child, 2.
		AnimationUtilities.flipanimationR2L(flipper, null, null, activity);
		assertEquals(2, flipper.getDisplayedChild());
	}

	@Test
	public void touchEffectsEndOnReleaseOrCancelAndOnlyReleaseClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] clicks = new int[1];
		View.OnClickListener click = v -> clicks[0]++;
		ImageView[] images = new ImageView[4];
		for (int i = 0; i < images.length; i++) {
			images[i] = new ImageView(activity);
			images[i].setImageDrawable(new ColorDrawable(Color.RED));
		}
		RelativeLayout pair = new RelativeLayout(activity), single = new RelativeLayout(activity);
		RelativeLayout grey = new RelativeLayout(activity);
		grey.setBackground(new ColorDrawable(Color.WHITE));
		AnimationUtilities.makebuttonclickefect(pair, images[0], images[1], click);
		AnimationUtilities.makebuttonclickefectforone(single, images[2], click);
		AnimationUtilities.makeRLclick(grey, click);
		AnimationUtilities.imageclick(images[3], click);
		View[] touched = { pair, single, grey, images[3] };
		// CANCEL runs first and clicks is never reset. After that round the count must still be 0,
		// and after the UP round it is 4, one per touched view.
		for (int end : new int[] { MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP }) {
			for (View view : touched) {
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 1, 1, 0));
			}
			// Every pressed effect must be removed again, whether the touch ended by release or by
			// cancel.
			for (ImageView image : images)
				assertNull(image.getDrawable().getColorFilter());
			assertNull(grey.getBackground().getColorFilter());
			assertEquals(end == MotionEvent.ACTION_UP ? touched.length : 0, clicks[0]);
		}
	}

	@Test
	public void servicePostsItsDataToItsUrl() throws Exception {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("name", "Tom & Dana");
		Intent intent = new Intent().putExtra("url", serve("saved")).putExtra("data", data);
		// The service handles the intent on the test thread, so the request is complete when the
		// assertion runs. "Tom & Dana" arrives url-encoded as Tom+%26+Dana.
		Robolectric.buildIntentService(NetworkCommunicationIntentService.class, intent).create().handleIntent();
		assertEquals("POST name=Tom+%26+Dana", received);
	}

	@Test
	public void networkDataIsSavedAndReadBack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(FaileManager.SaveNetworkData(activity, "videos.json", serve("{\"a\":\n1}")));
		assertEquals("GET ", received);
		// The newline inside the body is kept when the file is read back.
		assertEquals("{\"a\":\n1}", FaileManager.readFromFile(activity, "videos.json"));
		// Each serve replaces server, so the previous one is stopped here.
		server.stop(0);
		// An empty body counts as a failed save.
		assertFalse(FaileManager.SaveNetworkData(activity, "empty.json", serve("")));
		server.stop(0);
		// Nothing listens on port 1, so the connection fails and the file then reads back as an
		// empty string.
		assertFalse(FaileManager.SaveNetworkData(activity, "none.json", "http://127.0.0.1:1/"));
		assertEquals("", FaileManager.readFromFile(activity, "none.json"));
	}

	@Test
	public void pictureDialogOffersCameraAndGallery() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BitmapUtilities.openTakePictureDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// Two choices, Camera first and Gallery second.
		assertEquals(2, items.getCount());
		assertEquals("Camera", items.getItem(0).toString());
		assertEquals("Gallery", items.getItem(1).toString());
	}
}
