/*
 * Drives the joining flow in Robolectric from the search tap to this phone's first message to the
 * group owner. The test turns Wi-Fi and Wi-Fi Direct on and taps search. It then feeds ShadowP2p
 * two peers, taps one and checks the connect request that was recorded. Finally it forms a group
 * in which this phone is not the owner, taps the dialog, and reads what the app sends to a socket
 * playing the owner. The app keeps its state in static fields, so Phone.reset brackets the test.
 */
package com.ixreto.android.addit;

import static com.ixreto.android.addit.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.ShadowP2p.class)
public class JoiningTest {

	/**
	 * Running reset both before and after keeps static fields and an open server socket from
	 * leaking into the next test class in the same JVM.
	 */
	@Before
	@After
	public void freshPhone() throws Exception {
		Phone.reset();
	}

	/**
	 * Only the name and the address are set, since those are all the list row and the connect
	 * request are checked for.
	 */
	static WifiP2pDevice device(String name, String address) {
		WifiP2pDevice device = new WifiP2pDevice();
		device.deviceName = name;
		device.deviceAddress = address;
		return device;
	}

	@Test
	public void tappedPeerIsConnectedAndGetsThisPhonesAddress() throws Exception {
		Phone.wifiConnected();
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		// Activity setup is expected to open the app's server on portOfFather. Waiting for it here
		// keeps the broadcasts below from racing its start.
		Phone.listening(DeviceDetailFragment.portOfFather);
		main.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
				.putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
		// Broadcast receivers run on the main looper, so it must be idled before the screen is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.imgofsearchfather).performClick();
		assertEquals("find", WiFiDirectActivity.whereamI);
		assertTrue(Phone.ShadowP2p.discovering);
		assertEquals(View.VISIBLE, main.findViewById(R.id.relativefordeviceslist).getVisibility());
		// After the search tap, the app's server is expected to move to portOfchild. This frees
		// portOfFather for the peer socket bound further down.
		Phone.listening(DeviceDetailFragment.portOfchild);

		// ShadowP2p.requestPeers hands this list straight to the listener, so the peers broadcast
		// below shows exactly these two devices.
		Phone.ShadowP2p.peers = new WifiP2pDeviceList(new ArrayList<WifiP2pDevice>(Arrays.asList(
				device("Host phone", "02:00:00:00:00:01"),
				device("Other phone", "02:00:00:00:00:02"))));
		main.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The adapter's order is not fixed, so the row is found rather than assumed. If item 0 is
		// "Other phone" the index is 0, otherwise it is 1.
		int other = ((WifiP2pDevice) list.getAdapter().getItem(0)).deviceName.equals("Other phone") ? 0 : 1;
		View row = list.getAdapter().getView(other, null, list);
		assertEquals("Other phone", ((TextView) row.findViewById(R.id.device_name)).getText().toString());

		// Set before the tap so the asserts can check that the value reaches the config's
		// groupOwnerIntent.
		WiFiDirectActivity.intentnumber = 4;
		list.performItemClick(row, other, other);
		assertEquals("02:00:00:00:00:02", Phone.ShadowP2p.connected.deviceAddress);
		assertEquals(4, Phone.ShadowP2p.connected.groupOwnerIntent);
		assertEquals(View.VISIBLE, DeviceListFragment.rlofwaiting.getVisibility());

		// The socket plays the group owner on portOfFather. Phone.peer retries the bind until the
		// app has let go of that port.
		try (ServerSocket owner = Phone.peer(DeviceDetailFragment.portOfFather)) {
			Phone.group(false);
			Phone.connectionChanged(true);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.imgofcallert));
			// receive idles the main looper between accepts so the work the tap started can run.
			// The address in the expected line is the one wifiConnected gave this phone.
			assertEquals("ip 127.0.0.1", Phone.receive(owner));
		}
	}
}
