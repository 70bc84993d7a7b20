/*
 * Robolectric tests that send each Wi-Fi P2P broadcast to a running WiFiDirectActivity and check
 * the part it updates: the static enabled flag, this device in the list fragment, the peer list
 * and the group owner info. Phone.ShadowP2p is installed as a shadow for the whole class. The test
 * sets its static peers list before the peers-changed broadcast.
 */
package com.ixreto.android.addit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.ShadowP2p.class)
public class WiFiDirectBroadcastReceiverTest {

	@Before
	@After
	public void freshPhone() throws Exception {
		Phone.reset();
	}

	private void broadcast(WiFiDirectActivity main, Intent intent) {
		// sendBroadcast only queues the delivery; idling the main looper runs the receiver at
		// once, so the caller's assertions see its effects.
		main.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachActionReachesItsPart() throws Exception {
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		Phone.listening(DeviceDetailFragment.portOfFather);
		Intent state = new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		broadcast(main, state.putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
		assertTrue((Boolean) ReflectionHelpers.getStaticField(WiFiDirectActivity.class, "isWifiP2pEnabled"));
		// The same Intent is reused, and putExtra replaces the EXTRA_WIFI_STATE value, so this
		// broadcast carries only DISABLED.
		broadcast(main, state.putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED));
		assertFalse((Boolean) ReflectionHelpers.getStaticField(WiFiDirectActivity.class, "isWifiP2pEnabled"));

		WifiP2pDevice me = JoiningTest.device("My phone", "02:00:00:00:00:09");
		broadcast(main, new Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
				.putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, me));
		// One this-device broadcast must update both the my_name text and the device held by
		// DeviceListFragment.
		DeviceListFragment list = (DeviceListFragment) main.getFragmentManager().findFragmentById(R.id.frag_list);
		assertEquals("My phone", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
		assertEquals(me.deviceAddress, list.getDevice().deviceAddress);

		Phone.ShadowP2p.peers = new WifiP2pDeviceList(new ArrayList<WifiP2pDevice>(Arrays.asList(
				JoiningTest.device("Host phone", "02:00:00:00:00:01"))));
		broadcast(main, new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
		ListView peers = main.findViewById(android.R.id.list);
		assertEquals(1, peers.getAdapter().getCount());

		Phone.group(true);
		Phone.connectionChanged(true);
		assertTrue(DeviceDetailFragment.info.isGroupOwner);
		Phone.connectionChanged(false);
		// After the disconnect, the list that held the one host peer must be empty, going from 1
		// to 0.
		assertEquals(0, peers.getAdapter().getCount());
	}
}
