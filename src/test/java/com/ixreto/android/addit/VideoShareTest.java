/*
 * Tests the list screen and the download and share path against a local HTTP server. Before each
 * test, stubs/VideoListServer.java is started as a separate Java process that serves a temporary
 * folder of clips and JSON lists on a free port. The "addit.videolist" property points the app at
 * one list. The owner is expected to list the small clips, send "video" to the joined phone when
 * one is tapped, and download the big clip to ADD-IT/additbig.mp4. A joined phone does the same
 * from the message. A failed download or list ends in the player with "onback", or in an empty
 * screen.
 */
package com.ixreto.android.addit;

import static com.ixreto.android.addit.Touch.imageOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.fromdropbox;
import types.videosURLs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.ShadowP2p.class)
public class VideoShareTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	Process listServer;
	String base;
	File folder;
	/**
	 * Filled with 'A' in onlineList and served as a-big.mp4. The downloaded file is compared with
	 * it byte for byte.
	 */
	byte[] bigA = new byte[300000];

	@Before
	public void onlineList() throws Exception {
		Phone.reset();
		fromdropbox.videos = new ArrayList<videosURLs>();
		int port;
		// A free port is found by binding port 0 and releasing it, so the server process can bind
		// that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		base = "http://localhost:" + port + "/";
		folder = temp.newFolder();
		Arrays.fill(bigA, (byte) 'A');
		Files.write(new File(folder, "a-big.mp4").toPath(), bigA);
		Files.write(new File(folder, "a-small.mp4").toPath(), "small A".getBytes());
		Files.write(new File(folder, "b-big.mp4").toPath(), "big B".getBytes());
		Files.write(new File(folder, "b-small.mp4").toPath(), "small B".getBytes());
		// Entries "a" and "b" each have a big and a small URL, while "no big" has only a small
		// one. The tests expect two rows, so the entry without a big URL is not shown.
		Files.write(new File(folder, "videos.json").toPath(), ("{\"a\": {\"big\": \"" + base + "a-big.mp4\", \"small\": \""
				+ base + "a-small.mp4\"}, \"b\": {\"big\": \"" + base + "b-big.mp4\", \"small\": \"" + base
				+ "b-small.mp4\"}, \"no big\": {\"small\": \"" + base + "b-small.mp4\"}}").getBytes());
		// Truncated JSON that listThatCannotBeReadLeavesTheScreenEmpty uses as an unreadable list.
		Files.write(new File(folder, "bad.json").toPath(), "{\"a\": ".getBytes());
		// the stand-in list server, as the README runs it
		listServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/VideoListServer.java",
				folder.getPath(), "" + port).redirectErrorStream(true).start();
		// Blocks until the process prints its first line, so no request is made before it has
		// started.
		new BufferedReader(new InputStreamReader(listServer.getInputStream())).readLine();
	}

	@After
	public void stop() throws Exception {
		listServer.destroy();
		// Cleared so that a later test does not inherit this test's list URL.
		System.clearProperty("addit.videolist");
		Phone.reset();
	}

	static File addit(String name) {
		return new File(Environment.getExternalStorageDirectory(), "ADD-IT/" + name);
	}

	/** The activity that the given one started, launched as the system would. */
	static <T extends Activity> T launched(Activity from, Class<T> type) throws Exception {
		// Polls with peek, not get, so the intent is still there for getNextStartedActivity. The
		// class check fails if some other activity was started.
		Phone.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void ownerListsSavedClipsAndSharesTheTappedOne() throws Exception {
		System.setProperty("addit.videolist", base + "videos.json");
		// info is set directly, without forming a group, so the screen treats this phone as the
		// owner.
		DeviceDetailFragment.info = new WifiP2pInfo();
		DeviceDetailFragment.info.isGroupOwner = true;
		DeviceDetailFragment.inetadresarr.add("127.0.0.1");
		fromdropbox list = Robolectric.buildActivity(fromdropbox.class).setup().get();
		LinearLayout rows = list.findViewById(R.id.llforinflate);
		// The loader being hidden marks the end of loading. Only then is the row count final.
		Phone.until(() -> list.findViewById(R.id.rlofloaderdropbox).getVisibility() == View.GONE);
		assertEquals(2, rows.getChildCount());
		HashSet<String> saved = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			String path = shadowOf((VideoView) rows.getChildAt(i).findViewById(R.id.VVleft)).getVideoPath();
			saved.add(new String(Files.readAllBytes(new File(path.substring("file://".length())).toPath())));
		}
		assertEquals(new HashSet<String>(Arrays.asList("small A", "small B")), saved);

		try (ServerSocket joined = Phone.peer(DeviceDetailFragment.portOfchild)) {
			// The tag holds the clip's big URL. Which clip row 0 shows is not fixed, so the checks
			// below follow the tag.
			View clip = rows.getChildAt(0).findViewById(R.id.imgtopboob1);
			clip.performClick();
			waitingForvideo waiting = launched(list, waitingForvideo.class);
			// With one joined address, the waiting screen is expected to show m_2_1.
			assertEquals(R.drawable.m_2_1, imageOf((ImageView) waiting.findViewById(R.id.imgofmatrix)));
			assertEquals("video 0 1 " + clip.getTag(), Phone.receive(joined));
			Phone.until(() -> shadowOf(waiting).peekNextStartedActivity() != null);
			Intent play = shadowOf(waiting).getNextStartedActivity();
			assertEquals(videoplay.class.getName(), play.getComponent().getClassName());
			assertTrue(play.getStringExtra("url").endsWith(addit("additbig.mp4").getPath()));
			// The saved file must match whichever big clip was tapped: bigA for a-big.mp4,
			// otherwise "big B".
			assertArrayEquals(clip.getTag().toString().endsWith("a-big.mp4") ? bigA : "big B".getBytes(),
					Files.readAllBytes(addit("additbig.mp4").toPath()));
		}
	}

	@Test
	public void joinedPhoneDownloadsTheSharedVideoAndOpensThePlayer() throws Exception {
		WiFiDirectActivity main = Phone.joined();

		// The two numbers in the message are expected to become numberInArray 1 and
		// numberofdevices 2, as the asserts below check.
		Phone.send(DeviceDetailFragment.portOfchild, "video 1 2 " + base + "a-big.mp4");
		waitingForvideo waiting = launched(main, waitingForvideo.class);
		assertEquals(1, DeviceDetailFragment.numberInArray);
		assertEquals(2, DeviceDetailFragment.numberofdevices);
		assertEquals(R.drawable.m_3_3, imageOf((ImageView) waiting.findViewById(R.id.imgofmatrix)));
		Phone.until(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		Intent play = shadowOf(waiting).getNextStartedActivity();
		assertEquals(videoplay.class.getName(), play.getComponent().getClassName());
		assertEquals("file://" + addit("additbig.mp4"), play.getStringExtra("url"));
		assertArrayEquals(bigA, Files.readAllBytes(addit("additbig.mp4").toPath()));
		// Once the download has finished, the percentage is expected to read 100%.
		assertEquals("100%", ((TextView) waiting.findViewById(R.id.tvpercent)).getText().toString());
	}

	@Test
	public void bigVideoThatCannotBeDownloadedEndsTheSession() throws Exception {
		System.setProperty("addit.videolist", base + "videos.json");
		DeviceDetailFragment.info = new WifiP2pInfo();
		DeviceDetailFragment.info.isGroupOwner = true;
		fromdropbox list = Robolectric.buildActivity(fromdropbox.class).setup().get();
		LinearLayout rows = list.findViewById(R.id.llforinflate);
		Phone.until(() -> rows.getChildCount() == 2);
		// The big files are deleted after the list has loaded, so the list works but the tapped
		// clip's download fails.
		new File(folder, "a-big.mp4").delete();
		new File(folder, "b-big.mp4").delete();
		rows.getChildAt(0).findViewById(R.id.imgtopboob1).performClick();
		waitingForvideo waiting = launched(list, waitingForvideo.class);
		// The failure is expected to open the player with "onback" set and to show the toast text
		// exactly as the app spells it.
		assertTrue(launched(waiting, videoplay.class).getIntent().getBooleanExtra("onback", false));
		assertEquals("There is a problam", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void joinedPhoneThatCannotDownloadTheVideoLeavesTheSession() throws Exception {
		WiFiDirectActivity main = Phone.joined();
		Phone.send(DeviceDetailFragment.portOfchild, "video 1 2 " + base + "missing.mp4");
		waitingForvideo waiting = launched(main, waitingForvideo.class);
		assertTrue(launched(waiting, videoplay.class).getIntent().getBooleanExtra("onback", false));
	}

	@Test
	public void listThatCannotBeReadLeavesTheScreenEmpty() throws Exception {
		// Two different failures are tried: malformed JSON, and a port on localhost that nothing
		// serves. Both must hide the loader and add no rows.
		for (String list : new String[] { base + "bad.json", "http://localhost:1/videos.json" }) {
			System.setProperty("addit.videolist", list);
			fromdropbox screen = Robolectric.buildActivity(fromdropbox.class).setup().get();
			Phone.until(() -> screen.findViewById(R.id.rlofloaderdropbox).getVisibility() == View.GONE);
			assertEquals(0, ((LinearLayout) screen.findViewById(R.id.llforinflate)).getChildCount());
		}
	}
}
