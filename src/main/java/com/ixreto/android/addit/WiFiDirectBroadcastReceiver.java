/*
 * Dispatches four Wi-Fi Direct actions by name. The enabled state goes to the activity, and a peer
 * change asks the manager to deliver the peer list to the list fragment. A connection makes the
 * manager deliver connection info to the detail fragment, and a disconnect resets the activity's
 * data. The fragments are looked up by id on every broadcast, so frag_list and frag_detail must
 * exist and be of the listener types they are cast to.
 */
package com.ixreto.android.addit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;

/**
 * Hands the Wi-Fi Direct broadcasts that WiFiDirectActivity registers to the activity and its two
 * fragments.
 */
public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {

	private WifiP2pManager manager;
	private Channel channel;
	private WiFiDirectActivity activity;

	public WiFiDirectBroadcastReceiver(WifiP2pManager manager, Channel channel,
			WiFiDirectActivity activity) {
		super();
		this.manager = manager;
		this.channel = channel;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
			// A missing extra gives -1, which counts as disabled.
			int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
			activity.setIsWifiP2pEnabled(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
		} else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
			manager.requestPeers(channel, (WifiP2pManager.PeerListListener) activity
					.getFragmentManager().findFragmentById(R.id.frag_list));
		} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
			// A missing network info counts as disconnected and resets the data too.
			if (networkInfo != null && networkInfo.isConnected()) {
				// connected: ask for the group owner's address
				manager.requestConnectionInfo(channel, (WifiP2pManager.ConnectionInfoListener) activity
						.getFragmentManager().findFragmentById(R.id.frag_detail));
			} else {
				activity.resetData();
			}
		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			DeviceListFragment fragment = (DeviceListFragment) activity.getFragmentManager()
					.findFragmentById(R.id.frag_list);
			// frag_list must be a DeviceListFragment whose view exists, since updateThisDevice
			// writes into it.
			fragment.updateThisDevice((WifiP2pDevice) intent
					.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE));
		}
	}
}
