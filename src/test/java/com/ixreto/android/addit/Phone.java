/*
 * Supplies what the platform and the other phone give the app under Robolectric. ShadowP2p answers
 * Wi-Fi Direct calls from static fields, while wifiConnected, group and connectionChanged set the
 * connection state and send its broadcast. hosting and joined chain these steps in the order the
 * app needs, waiting each time for its server to sit on the right port. The other phone is played
 * over real loopback sockets: send writes one line to the app, peer binds the port the app gave
 * up, and receive reads one line. until and receive keep idling the main looper, so work posted
 * from socket threads still runs. Everything is static, so reset must run between tests.
 */
package com.ixreto.android.addit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for one phone on this machine: its Wi-Fi, what the Wi-Fi Direct framework
 * reports, and the other phone of the group played over real sockets on loopback.
 */
public class Phone {

	/** Wi-Fi Direct as the framework would answer: the peers it finds, the connect it was asked for. */
	@Implements(WifiP2pManager.class)
	public static class ShadowP2p extends ShadowWifiP2pManager {
		/**
		 * Static, so a test can fill it before the app asks. reset puts back an empty list.
		 */
		public static WifiP2pDeviceList peers = new WifiP2pDeviceList();
		/**
		 * Null until connect is called. After that it holds the config the app passed; no
		 * connection follows.
		 */
		public static WifiP2pConfig connected;
		public static boolean discovering;

		@Implementation
		protected void discoverPeers(WifiP2pManager.Channel c, WifiP2pManager.ActionListener listener) {
			// The listener is never called, so the app sees neither success nor failure of
			// discovery.
			discovering = true;
		}

		@Implementation
		protected void requestPeers(WifiP2pManager.Channel c, WifiP2pManager.PeerListListener listener) {
			// Answers synchronously with whatever peers holds at the moment of the call.
			listener.onPeersAvailable(peers);
		}

		@Implementation
		@Override
		protected void connect(WifiP2pManager.Channel c, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
			// Only records the config. No callback or broadcast follows, so tests form the group
			// through group and connectionChanged.
			connected = config;
		}
	}

	/** A fresh phone: the app's shared state as a new process has it. */
	public static void reset() throws Exception {
		// Closing frees the port the app had bound, so the next test's server or peer can bind it.
		if (DeviceDetailFragment.serverSocket != null)
			DeviceDetailFragment.serverSocket.close();
		DeviceDetailFragment.serverSocket = null;
		DeviceDetailFragment.info = null;
		// A new list is used rather than the old one, so additions made by a previous test are
		// gone.
		DeviceDetailFragment.inetadresarr = new ArrayList<String>();
		DeviceDetailFragment.numberofdevices = 0;
		DeviceDetailFragment.cantakeip = false;
		DeviceDetailFragment.waitforvideo = false;
		DeviceDetailFragment.count = 0;
		DeviceDetailFragment.isitreadyforplay = false;
		WiFiDirectActivity.whereamI = "open";
		WiFiDirectActivity.intentnumber = 0;
		ShadowP2p.peers = new WifiP2pDeviceList();
		ShadowP2p.connected = null;
		ShadowP2p.discovering = false;
	}

	/** Connects this phone's Wi-Fi, with 127.0.0.1 as its address. */
	public static void wifiConnected() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the Wi-Fi network as connected. The arguments are detailed state, type, subtype,
		// available and connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// This loopback address is the one JoiningTest expects to see in the "ip" message.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
	}

	/** The framework's answer to requestConnectionInfo: a formed group on loopback. */
	public static void group(boolean isGroupOwner) throws Exception {
		WifiP2pInfo info = new WifiP2pInfo();
		info.groupFormed = true;
		info.isGroupOwner = isGroupOwner;
		info.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
		// The channel is read by reflection from WiFiDirectActivity's static field, so the
		// activity must already be set up. The connection info is stored under that channel.
		WifiP2pManager.Channel channel = ReflectionHelpers.getStaticField(WiFiDirectActivity.class, "channel");
		shadowOf((WifiP2pManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_P2P_SERVICE)).setConnectionInfo(channel, info);
	}

	/** This phone's main screen, hosting a formed group. */
	public static WiFiDirectActivity hosting() throws Exception {
		wifiConnected();
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		// The first wait makes sure the server from activity setup is up before button11212 is
		// tapped.
		listening(DeviceDetailFragment.portOfFather);
		Touch.tap(main.findViewById(R.id.button11212));
		// Checked again after the tap, so the server is open on portOfFather before the group
		// forms.
		listening(DeviceDetailFragment.portOfFather);
		// The owner info must be in place before the broadcast, which is what makes the app ask
		// for it.
		group(true);
		connectionChanged(true);
		return main;
	}

	/** This phone's main screen, joined to a group whose owner is on loopback. */
	public static WiFiDirectActivity joined() throws Exception {
		wifiConnected();
		WiFiDirectActivity main = Robolectric.buildActivity(WiFiDirectActivity.class).setup().get();
		listening(DeviceDetailFragment.portOfFather);
		main.findViewById(R.id.imgofsearchfather).performClick();
		// After the search tap the server is expected on portOfchild. The owner's port stays free
		// for a test's Phone.peer.
		listening(DeviceDetailFragment.portOfchild);
		group(false);
		connectionChanged(true);
		return main;
	}

	/** The broadcast that the framework sends when the group connects or is lost. */
	public static void connectionChanged(boolean connected) {
		// The connected flag of the NetworkInfo follows the argument, so false reports the group
		// as lost.
		NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
				.putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, network));
		// Idled so the receivers, and any connection-info request they make, run before this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the condition holds, for five seconds at most. */
	public static void until(BooleanSupplier condition) throws Exception {
		// 500 rounds of a 10 ms sleep give about five seconds. The sleep lets socket threads make
		// progress, and the idle runs what they post to the UI thread.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a condition met by the last idle still passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits until the app's server listens on the port. */
	public static void listening(int port) throws Exception {
		// The port is compared because the app moves its server between portOfFather and
		// portOfchild; any open socket alone would pass too early.
		until(() -> DeviceDetailFragment.serverSocket != null && !DeviceDetailFragment.serverSocket.isClosed()
				&& DeviceDetailFragment.serverSocket.getLocalPort() == port);
	}

	/** The other phone sends one message to this one. */
	public static void send(int port, String message) throws Exception {
		Socket socket = new Socket();
		// Connects with a two-second timeout. The newline ends the message for a reader of lines,
		// and the close ends the stream.
		socket.connect(new InetSocketAddress("127.0.0.1", port), 2000);
		OutputStream out = socket.getOutputStream();
		out.write((message + "\n").getBytes("UTF-8"));
		socket.close();
	}

	/** The other phone, listening on the port for what this one sends, once the app has let go of it. */
	public static ServerSocket peer(int port) throws Exception {
		// The bind is tried up to 20 times, 50 ms apart, which is about one second, because the
		// app's socket may still hold the port. The twentieth BindException is thrown to the test.
		for (int tries = 1;; tries++) {
			ServerSocket server = new ServerSocket();
			// Set before bind so that a port still in TIME_WAIT from the app's connections can be
			// bound again.
			server.setReuseAddress(true);
			try {
				server.bind(new InetSocketAddress(port));
			} catch (java.net.BindException e) {
				if (tries == 20)
					throw e;
				Thread.sleep(50);
				continue;
			}
			// A 100 ms accept timeout lets receive idle the main looper between tries instead of
			// blocking.
			server.setSoTimeout(100);
			return server;
		}
	}

	/** The next message that the other phone receives, with the UI thread running meanwhile. */
	public static String receive(ServerSocket server) throws Exception {
		// 50 tries of up to 100 ms each give about five seconds. Each try idles first so the app's
		// posted work can open the connection. Only the first line of one connection is read.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try (Socket client = server.accept()) {
				return new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine();
			} catch (java.net.SocketTimeoutException e) {
			}
		}
		throw new AssertionError("nothing received");
	}
}
