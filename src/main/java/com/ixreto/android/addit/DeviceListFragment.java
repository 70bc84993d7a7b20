/*
 * Keeps the peers of the latest discovery in one list that backs the row adapter; onPeersAvailable
 * and clearPeers change that list in place, then notify the adapter. A tap on a row casts the
 * activity to DeviceActionListener, asks it to show the peer and to connect with push-button
 * setup, then shows the waiting panel. updateThisDevice reads from the inflated view, so it needs
 * onCreateView to have run.
 */
package com.ixreto.android.addit;

import android.app.ListFragment;
import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager.PeerListListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleren.utilities.AnimationUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The joining side: lists the peers that discovery finds. Tapping one connects to it.
 */
public class DeviceListFragment extends ListFragment implements PeerListListener {

	/**
	 * The adapter holds this very list, so it is changed in place and never replaced.
	 */
	private List<WifiP2pDevice> peers = new ArrayList<WifiP2pDevice>();
	View mContentView = null;
	private WifiP2pDevice device;
	public static RelativeLayout rlofeeexxxtt, rlofwaiting;

	/**
	 * Implemented by the activity, which owns the Wi-Fi Direct manager.
	 */
	public interface DeviceActionListener {

		void showDetails(WifiP2pDevice device);

		void cancelDisconnect();

		void connect(WifiP2pConfig config);

		void disconnect();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Until this runs, getListAdapter returns null and peer updates have no adapter to notify.
		setListAdapter(new WiFiPeerListAdapter(getActivity(), peers));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.device_list, null);
		rlofeeexxxtt = (RelativeLayout) mContentView.findViewById(R.id.rlofeeexxxtt);
		rlofwaiting = (RelativeLayout) mContentView.findViewById(R.id.rlofwaiting);
		ImageView imgclosejoinexp = (ImageView) mContentView.findViewById(R.id.imgclosejoinexp);
		AnimationUtilities.imageclick(imgclosejoinexp, new OnClickListener() {

			@Override
			public void onClick(View v) {
				rlofeeexxxtt.setVisibility(View.GONE);
				WiFiDirectActivity.descriptionboolJOIN = false;
				WiFiDirectActivity.savetoprefs("descriptionboolJOIN",
						WiFiDirectActivity.descriptionboolJOIN);
			}
		});
		return mContentView;
	}

	/**
	 * This phone's own device, as the last this-device broadcast gave it.
	 */
	public WifiP2pDevice getDevice() {
		return device;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		WifiP2pDevice peer = (WifiP2pDevice) getListAdapter().getItem(position);
		// The activity must implement DeviceActionListener, or this cast throws
		// ClassCastException.
		DeviceActionListener listener = (DeviceActionListener) getActivity();
		listener.showDetails(peer);
		WifiP2pConfig config = new WifiP2pConfig();
		config.deviceAddress = peer.deviceAddress;
		// Push-button setup, so no PIN is asked for.
		config.wps.setup = WpsInfo.PBC;
		listener.connect(config);
		// Shown as soon as the request is made, before the connection result is known.
		rlofwaiting.setVisibility(View.VISIBLE);
	}

	/**
	 * Rows of the peer list: the name of each device.
	 */
	private class WiFiPeerListAdapter extends ArrayAdapter<WifiP2pDevice> {

		public WiFiPeerListAdapter(Context context, List<WifiP2pDevice> objects) {
			super(context, R.layout.row_devices, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// convertView may be a reused row, so the name is set on every call, not only when a
			// row is inflated.
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.row_devices, null);
			}
			((TextView) v.findViewById(R.id.device_name)).setText(getItem(position).deviceName);
			return v;
		}
	}

	public void updateThisDevice(WifiP2pDevice device) {
		this.device = device;
		TextView view = (TextView) mContentView.findViewById(R.id.my_name);
		view.setText(device.deviceName);
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peerList) {
		// Cleared and refilled rather than reassigned, so the adapter keeps seeing the same list.
		peers.clear();
		peers.addAll(peerList.getDeviceList());
		((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
	}

	public void clearPeers() {
		peers.clear();
		((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * A new discovery starts: the peers of the last one are dropped.
	 */
	public void onInitiateDiscovery() {
		clearPeers();
	}
}
