/*
 * Tests the player activity, videoplay, on both sides of a group, using Phone's sockets as the
 * other phone. On the owner, the sync button stays dim until every address in inetadresarr has
 * reported "ready", and a "back" dims it again. The owner's sync, pause and back are sent to a
 * joined phone. A joined phone reports "ready", positions and sizes its tile, and follows play and
 * pause. An owner's "back" reaches a joined phone even while a new player is opening. Time moves
 * through second and Phone.until, and the static state is reset around every test.
 */
package com.ixreto.android.addit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.ShadowP2p.class)
public class PlaybackTest {

	@Before
	@After
	public void freshPhone() throws Exception {
		Phone.reset();
	}

	/**
	 * The player is built with only a url extra naming the big clip's path.
	 */
	static videoplay player() {
		Intent intent = new Intent().putExtra("url", "file:///sdcard/ADD-IT/additbig.mp4");
		return Robolectric.buildActivity(videoplay.class, intent).setup().get();
	}

	/**
	 * Advances the main looper clock by one second, so anything the app posted with up to that
	 * delay runs.
	 */
	static void second() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void syncButtonWaitsForEveryJoinedPhone() throws Exception {
		Phone.hosting();
		// With two joined addresses one "ready" is not enough. At a count of 1 of 2 the button
		// stays disabled at alpha 0.3.
		DeviceDetailFragment.inetadresarr.addAll(Arrays.asList("127.0.0.2", "127.0.0.3"));
		ImageView sync = player().findViewById(R.id.btnsync);
		assertEquals(View.VISIBLE, sync.getVisibility());
		Phone.send(DeviceDetailFragment.portOfFather, "ready");
		// Reports are counted on the app's server thread, so the test waits for the count before
		// moving the clock.
		Phone.until(() -> DeviceDetailFragment.count == 1);
		second();
		assertFalse(sync.isEnabled());
		assertEquals(0.3f, sync.getAlpha(), 0);
		Phone.send(DeviceDetailFragment.portOfFather, "ready");
		// The second report brings the count to 2, equal to the number of addresses, which enables
		// the button at full alpha.
		Phone.until(() -> sync.isEnabled());
		assertEquals(1f, sync.getAlpha(), 0);

		// the reports of the next video come before its player opens
		DeviceDetailFragment.count = 0;
		// Reset by hand so that both reports arrive before the next player is built. The new
		// player must then enable its button from a count of 2 alone.
		DeviceDetailFragment.isitreadyforplay = false;
		Phone.send(DeviceDetailFragment.portOfFather, "ready");
		Phone.send(DeviceDetailFragment.portOfFather, "ready");
		Phone.until(() -> DeviceDetailFragment.count == 2);
		ImageView next = player().findViewById(R.id.btnsync);
		second();
		assertTrue(next.isEnabled());
		assertEquals(1f, next.getAlpha(), 0);

		// a joined phone went back
		Phone.send(DeviceDetailFragment.portOfFather, "back");
		// Waits on alpha because the dimming happens when the app handles the message, not at
		// once.
		Phone.until(() -> next.getAlpha() == 0.3f);
	}

	@Test
	public void ownersSyncPauseAndBackReachTheJoinedPhone() throws Exception {
		Phone.hosting();
		// The only joined address is loopback, so the owner's messages reach the peer bound on
		// portOfchild.
		DeviceDetailFragment.inetadresarr.add("127.0.0.1");
		try (ServerSocket joined = Phone.peer(DeviceDetailFragment.portOfchild)) {
			videoplay owner = player();
			// Seeking before the sync tap makes the play message carry that position, "play 3000".
			owner.videoView.seekTo(3000);
			owner.findViewById(R.id.btnsync).performClick();
			assertEquals("play 3000", Phone.receive(joined));
			second();
			assertTrue(owner.videoView.isPlaying());
			assertEquals(View.GONE, owner.findViewById(R.id.rlofloaderinvideo).getVisibility());

			owner.videoView.pause();
			// Pausing the owner's view is expected to send a pause message carrying the position.
			assertEquals("pause 3100", Phone.receive(joined));

			owner.onBackPressed();
			assertEquals("back", Phone.receive(joined));
			// Back is expected to open the main screen with BACKALL set and to empty the list of
			// joined addresses.
			Intent main = shadowOf(owner).getNextStartedActivity();
			assertEquals(WiFiDirectActivity.class.getName(), main.getComponent().getClassName());
			assertTrue(main.getBooleanExtra("BACKALL", false));
			assertTrue(DeviceDetailFragment.inetadresarr.isEmpty());
		}
	}

	@Test
	public void joinedPhoneShowsItsTileAndFollowsPlayAndPause() throws Exception {
		Phone.joined();
		// These values pick this phone's tile. The asserts below expect an offset of one full
		// screen to the left and one up.
		DeviceDetailFragment.numberofdevices = 1;
		DeviceDetailFragment.numberInArray = 1;
		try (ServerSocket owner = Phone.peer(DeviceDetailFragment.portOfFather)) {
			videoplay joined = player();
			assertEquals("ready", Phone.receive(owner));
			assertEquals(View.GONE, joined.findViewById(R.id.btnsync).getVisibility());
			// Robolectric does not prepare media, so the prepared callback is called by hand with
			// null.
			shadowOf(joined.videoView).getOnPreparedListener().onPrepared(null);
			assertEquals(-joined.getResources().getDisplayMetrics().widthPixels, joined.videoView.getX(), 0);
			assertEquals(-joined.getResources().getDisplayMetrics().heightPixels, joined.videoView.getY(), 0);
			// a tile of two screens' width, also where the parent only sets a limit
			joined.videoView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
			assertEquals(600, joined.videoView.getMeasuredWidth());
			assertEquals(200, joined.videoView.getMeasuredHeight());

			Phone.send(DeviceDetailFragment.portOfchild, "play 4200");
			// The play message is handled off the UI thread, so the test waits until the view is
			// playing and then checks the seek to 4200.
			Phone.until(() -> joined.videoView.isPlaying());
			assertEquals(4200, joined.videoView.getCurrentPosition());
			assertEquals(View.VISIBLE, joined.videoView.getVisibility());
			assertEquals(View.GONE, joined.findViewById(R.id.rlofloaderinvideo).getVisibility());

			Phone.send(DeviceDetailFragment.portOfchild, "pause 5000");
			Phone.until(() -> shadowOf(joined.videoView).getCurrentVideoState() == ShadowVideoView.PAUSE);
			assertEquals(5000, joined.videoView.getCurrentPosition());
		}
	}

	@Test
	public void ownersBackTakesTheJoinedPhoneToTheMainScreen() throws Exception {
		Phone.joined();
		DeviceDetailFragment.numberofdevices = 1;
		try (ServerSocket owner = Phone.peer(DeviceDetailFragment.portOfFather)) {
			// The waiting screen is built first because the owner's "back" is expected to act on
			// it as well as on the player.
			waitingForvideo waiting = Robolectric.buildActivity(waitingForvideo.class).setup().get();
			player();
			assertEquals("ready", Phone.receive(owner));
			Phone.send(DeviceDetailFragment.portOfchild, "back");
			// The "back" is expected to make the waiting screen start a fresh player and finish
			// itself.
			videoplay back = VideoShareTest.launched(waiting, videoplay.class);
			assertTrue(waiting.isFinishing());
			// the new player reports ready too before it goes back
			assertTrue(Arrays.asList(Phone.receive(owner), Phone.receive(owner)).contains("back"));
			Intent main = shadowOf(back).getNextStartedActivity();
			assertEquals(WiFiDirectActivity.class.getName(), main.getComponent().getClassName());
			assertTrue(main.getBooleanExtra("BACKALL", false));
			assertTrue(back.isFinishing());
		}
	}
}
