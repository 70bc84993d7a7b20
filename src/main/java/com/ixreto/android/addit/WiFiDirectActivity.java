/*
 * Main screen of a Wi-Fi Direct sharing app: it builds the P2P manager and channel, listens for
 * four P2P broadcasts while resumed, and offers two entry buttons. One hosts a session (group
 * owner intent 15, server task on the host port, waiting view) and the other joins one (peer
 * discovery, device list, server task on the child port). Much of the state is static and shared
 * with DeviceDetailFragment and DeviceListFragment, so these screens change each other's views and
 * sockets directly. Hint panels are shown or hidden from flags kept in the "USER_PREFS"
 * preferences. Back returns to the "open" state or asks to exit, and it also empties the ADD-IT
 * folder on external storage.
 */
package com.ixreto.android.addit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garleren.utilities.AnimationUtilities;

import info.termsActivity;

import java.io.File;
import java.util.ArrayList;

public class WiFiDirectActivity extends Activity implements
		WifiP2pManager.ChannelListener, DeviceListFragment.DeviceActionListener {
	public static final String TAG = "wifidirectdemo";
	/**
	 * Static so that the static searchforsomeone can use it; set in onCreate, so static callers
	 * need onCreate to have run first.
	 */
	private static WifiP2pManager manager;
	/**
	 * Set in onCreate; savetoprefs writes through it, so it is null until then.
	 */
	private static SharedPreferences prefs;
	public static boolean CAN_RESIEVE_CALLS = true;

	/**
	 * Gates peer discovery in searchforsomeone; it starts false and changes only through
	 * setIsWifiP2pEnabled.
	 */
	private static boolean isWifiP2pEnabled = false;
	/**
	 * Allows one channel re-initialisation; nothing shown resets it, so a second channel loss
	 * reaches the permanent-loss message.
	 */
	private boolean retryChannel = false;
	private static WifiP2pManager.Channel channel;
	private BroadcastReceiver receiver = null;
	private final IntentFilter intentFilter = new IntentFilter();
	/**
	 * Screen state read by onBackPressed: "open" is the start screen, "wait" is set by the host
	 * button and "find" by the join button.
	 */
	public static String whereamI = "open";
	public static RelativeLayout relativefordeviceslist, rlofeverithing;
	ImageView imgofsearchfather, button11212, imagedowner, imageinmaintest,
			closecalls;
	ImageView imghowtouse, imgterms, infobuttonimageview, imginvitefriends,
			imgclosethisexp, imgcloseexpinfo;
	/**
	 * Copied into WifiP2pConfig.groupOwnerIntent by connect; 15 after the host button, 0 after a
	 * back press.
	 */
	public static int intentnumber = 0;
	AnimationDrawable anim;
	public static Context ctx;
	LinearLayout llofotherofinfo;
	public static boolean isitson = true;
	RelativeLayout rlallexp, rlexpofinfo;
	/**
	 * Each hint flag defaults to true when its preference key is absent, so a first run shows
	 * every hint.
	 */
	public static boolean descriptionboolMAIN = true;
	public static boolean descriptionboolInfo = true;
	public static boolean descriptionboolYOUTUBE = true;
	public static boolean descriptionboolJOIN = true;
	public static boolean descriptionboolSHARE = true;
	public static boolean descriptionboolPLAYANDSYNC = true;
	public static boolean descriptionforallapp = true;

	public void setIsWifiP2pEnabled(boolean isWifiP2pEnabled) {
		WiFiDirectActivity.isWifiP2pEnabled = isWifiP2pEnabled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		ctx = this;

		infobuttonimageview = (ImageView) findViewById(R.id.infobuttonimageview);
		llofotherofinfo = (LinearLayout) findViewById(R.id.llofotherofinfo);
		imghowtouse = (ImageView) findViewById(R.id.imghowtouse);
		imgterms = (ImageView) findViewById(R.id.imgterms);
		closecalls = (ImageView) findViewById(R.id.closecalls);
		imginvitefriends = (ImageView) findViewById(R.id.imginvitefriends);
		imgclosethisexp = (ImageView) findViewById(R.id.imgclosethisexp);
		rlallexp = (RelativeLayout) findViewById(R.id.rlallexp);
		rlexpofinfo = (RelativeLayout) findViewById(R.id.rlexpofinfo);
		imgcloseexpinfo = (ImageView) findViewById(R.id.imgcloseexpinfo);
	
		
		// All seven flags come from the same preferences the click handlers below write through
		// savetoprefs.
		prefs = ctx.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
		descriptionboolMAIN = prefs.getBoolean("descriptionboolMAIN", true);
		descriptionboolInfo = prefs.getBoolean("descriptionboolInfo", true);
		descriptionboolYOUTUBE = prefs
				.getBoolean("descriptionboolYOUTUBE", true);
		descriptionboolJOIN = prefs.getBoolean("descriptionboolJOIN", true);
		descriptionboolSHARE = prefs.getBoolean("descriptionboolSHARE", true);
		descriptionboolPLAYANDSYNC = prefs.getBoolean(
				"descriptionboolPLAYANDSYNC", true);
		descriptionforallapp = prefs.getBoolean("descriptionforallapp", true);

		if (descriptionforallapp) {
			imghowtouse.setImageResource(R.drawable.how_to_use_p);
		} else {
			imghowtouse.setImageResource(R.drawable.how_to_use);
		}

		if (descriptionboolMAIN) {
			rlallexp.setVisibility(View.VISIBLE);
		} else {
			rlallexp.setVisibility(View.GONE);
		}

		AnimationUtilities.imageclick(imgclosethisexp,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlallexp.setVisibility(View.GONE);
				descriptionboolMAIN = false;
				savetoprefs("descriptionboolMAIN", descriptionboolMAIN);
			}
		});
		
		AnimationUtilities.imageclick(imgcloseexpinfo,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlexpofinfo.setVisibility(View.GONE);
				descriptionboolInfo = false;
				savetoprefs("descriptionboolInfo", descriptionboolInfo);
			}
		});
		
		// Flips the global hint switch and sets all six per-screen flags to match, then saves all
		// seven keys so the next onCreate restores the same state.
		AnimationUtilities.imageclick(imghowtouse, new OnClickListener() {

			@Override
			public void onClick(View v) {
				descriptionforallapp = !descriptionforallapp;
				if (descriptionforallapp) {

					// Only a fully shown info panel is faded out; one at partial alpha
					// mid-animation is left as it is.
					if (llofotherofinfo.getAlpha() == 1) {

						llofotherofinfo.animate().alpha(0).setDuration(400);

					}

					rlallexp.setVisibility(View.VISIBLE);
					descriptionboolMAIN = true;
					descriptionboolInfo = true;
					descriptionboolYOUTUBE = true;
					descriptionboolJOIN = true;
					descriptionboolSHARE = true;
					descriptionboolPLAYANDSYNC = true;

					imghowtouse.setImageResource(R.drawable.how_to_use_p);

				} else {
					descriptionboolMAIN = false;
					descriptionboolInfo = false;
					descriptionboolYOUTUBE = false;
					descriptionboolJOIN = false;
					descriptionboolSHARE = false;
					descriptionboolPLAYANDSYNC = false;
					imghowtouse.setImageResource(R.drawable.how_to_use);
				}
				savetoprefs("descriptionboolMAIN", descriptionboolMAIN);
				savetoprefs("descriptionboolInfo", descriptionboolInfo);
				savetoprefs("descriptionboolYOUTUBE", descriptionboolYOUTUBE);
				savetoprefs("descriptionboolJOIN", descriptionboolJOIN);
				savetoprefs("descriptionboolSHARE", descriptionboolSHARE);
				savetoprefs("descriptionboolPLAYANDSYNC",
						descriptionboolPLAYANDSYNC);
				savetoprefs("descriptionforallapp", descriptionforallapp);
			}
		});

		AnimationUtilities.imageclick(imgterms, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(WiFiDirectActivity.this,
						termsActivity.class);
				startActivity(i);

			}
		});

		AnimationUtilities.imageclick(imginvitefriends, new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/*");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"ADD-IT");
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"Invite your family and friends to an amazing viewing experience with Add-it \n\nIn AppStore:\nhttps://itunes.apple.com/us/app/add-it/idAPP_STORE_ID?ls=1&mt=8\n\nIn google Play:\nhttps://play.google.com/store/apps/details?id=com.ixreto.android.addit ");
				startActivity(Intent.createChooser(emailIntent,
						"Sharing Options"));
			}
		});
		
		AnimationUtilities.imageclick(closecalls, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The static flag is inverted and the icon follows it: incom_c_p when calls can be
				// received, incom_c_n when not.
				WiFiDirectActivity.CAN_RESIEVE_CALLS = !WiFiDirectActivity.CAN_RESIEVE_CALLS;
				if(WiFiDirectActivity.CAN_RESIEVE_CALLS){
					closecalls.setImageResource(R.drawable.incom_c_p);
				}else{
					closecalls.setImageResource(R.drawable.incom_c_n);
				}
			}
		});
		
		// The panel stays VISIBLE at alpha 0 so the info button can fade it in and out instead of
		// toggling visibility.
		llofotherofinfo.setVisibility(View.VISIBLE);
		llofotherofinfo.setAlpha(0);

		AnimationUtilities.imageclick(infobuttonimageview,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (descriptionboolInfo) {
							rlexpofinfo.setVisibility(View.VISIBLE);
						}

						// Alpha is compared with exactly 1 and 0, so a tap during the 400 ms fade,
						// when alpha lies in between, does nothing.
						if (llofotherofinfo.getAlpha() == 1) {
							llofotherofinfo.animate().alpha(0).setDuration(400);
						} else if (llofotherofinfo.getAlpha() == 0) {

							llofotherofinfo.animate().alpha(1).setDuration(400);
						}

					}
				});

		imageinmaintest = (ImageView) findViewById(R.id.imageinmaintest);
		imagedowner = (ImageView) findViewById(R.id.imagedowner);

		imageinmaintest.setBackgroundResource(R.drawable.upper_gif);
		anim = (AnimationDrawable) imageinmaintest.getBackground();
		// Starting the frame animation is posted to the view's queue so it runs after the current
		// onCreate pass rather than during it.
		imageinmaintest.post(new Runnable() {
			@Override
			public void run() {
				anim.start();
			}
		});

		button11212 = (ImageView) findViewById(R.id.button11212);

		// add necessary intent values to be matched.
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter
				.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		intentFilter
				.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

		// The join button uses a plain click listener, while the host button uses imageclick to
		// dim while pressed.
		imgofsearchfather = (ImageView) findViewById(R.id.imgofsearchfather);
		relativefordeviceslist = (RelativeLayout) findViewById(R.id.relativefordeviceslist);
		rlofeverithing = (RelativeLayout) findViewById(R.id.rlofeverithing);
		rlofeverithing.setVisibility(View.GONE);

		manager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
		// This activity is passed as the ChannelListener, so channel loss arrives at
		// onChannelDisconnected.
		channel = manager.initialize(this, getMainLooper(), this);
		relativefordeviceslist.setVisibility(View.GONE);
		rlofeverithing.setVisibility(View.GONE);
		imgofsearchfather.setOnClickListener(sonclick);
		imageclick(button11212, fatherclick);
		Handler handler = new Handler();
		// After 500 ms, a launch carrying a true BACKALL extra clears the detail fragment's device
		// count and address list.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getIntent().getBooleanExtra("BACKALL", false)) {
					DeviceDetailFragment.makenumberofdevices(false);
					DeviceDetailFragment.inetadresarr = new ArrayList<>();
				}
			}
		}, 500);

	}

	/**
	 * Host button: needs a connected Wi-Fi network, otherwise it only shows a toast.
	 */
	OnClickListener fatherclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (mWifi.isConnected()) {

				if (descriptionboolSHARE) {
					DeviceDetailFragment.rlofextshare.setVisibility(View.VISIBLE);
				} else {
					DeviceDetailFragment.rlofextshare.setVisibility(View.GONE);
				}

				isitson = false;
				anim.stop();

				// The device count and address list are reset before discovery so the new session
				// starts from zero.
				DeviceDetailFragment.numberofdevices = 0;
				DeviceDetailFragment.inetadresarr = new ArrayList<>();
				searchforsomeone();

				// Closing the old listening socket comes first; if close throws, for example when
				// no socket exists yet, the exception is printed and the new server task and
				// forstart are skipped.
				try {
					DeviceDetailFragment.serverSocket.close();
					new DeviceDetailFragment.FileServerAsyncTask(
							DeviceDetailFragment.ctx,
							DeviceDetailFragment.portOfFather).execute();
					DeviceDetailFragment.forstart = false;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// highest group owner intent, so this device hosts the group
				intentnumber = 15;
				relativefordeviceslist.setVisibility(View.GONE);
				rlofeverithing.setVisibility(View.VISIBLE);
				whereamI = "wait";
				DeviceDetailFragment.makenumberofdevices(false);
			} else {
				Toast.makeText(ctx, "you must have wifi connect", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Join button: same Wi-Fi check as the host button, but it shows the device list and starts
	 * its server task on the child port with forstart true.
	 */
	OnClickListener sonclick = new OnClickListener() {
		public void onClick(View v) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (mWifi.isConnected()) {

				if (descriptionboolJOIN) {
					DeviceListFragment.rlofeeexxxtt.setVisibility(View.VISIBLE);
				} else {
					DeviceListFragment.rlofeeexxxtt.setVisibility(View.GONE);
				}

				isitson = true;
				anim.stop();
				searchforsomeone();
				relativefordeviceslist.setVisibility(View.VISIBLE);
				rlofeverithing.setVisibility(View.GONE);
				whereamI = "find";
				try {
					DeviceDetailFragment.serverSocket.close();
					DeviceDetailFragment.waitforvideo = true;
					new DeviceDetailFragment.FileServerAsyncTask(
							DeviceDetailFragment.ctx,
							DeviceDetailFragment.portOfchild).execute();
					DeviceDetailFragment.forstart = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(ctx, "you must have wifi connect", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** register the BroadcastReceiver with the intent values to be matched */

	@Override
	public void onResume() {
		super.onResume();
		// A new receiver is built on each resume with the current manager and channel; onPause
		// unregisters it, so registration is always paired with the lifecycle.
		receiver = new WiFiDirectBroadcastReceiver(manager, channel, this);
		registerReceiver(receiver, intentFilter);
		try {
			// Exceptions from starting the animation are ignored.
			anim.start();
		} catch (Exception e) {
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterReceiver(receiver);
	}

	/**
	 * Remove all peers from the device list.
	 */
	public void resetData() {
		// findFragmentById returns null when the list fragment is absent, hence the check before
		// clearing peers.
		DeviceListFragment fragmentList = (DeviceListFragment) getFragmentManager()
				.findFragmentById(R.id.frag_list);
		if (fragmentList != null) {
			fragmentList.clearPeers();
		}
	}

	@Override
	public void showDetails(WifiP2pDevice device) {
		DeviceDetailFragment fragment = (DeviceDetailFragment) getFragmentManager()
				.findFragmentById(R.id.frag_detail);
		fragment.showDetails(device);
	}

	@Override
	public void connect(WifiP2pConfig config) {
		// The intent ranges from 0 to 15 in WifiP2pConfig; 15 asks strongly to become group owner,
		// 0 leaves it to the peer.
		config.groupOwnerIntent = intentnumber;
		manager.connect(channel, config, new ActionListener() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int reason) {
				Toast.makeText(WiFiDirectActivity.this,
						"Connect failed. Retry.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void disconnect() {
		manager.removeGroup(channel, new ActionListener() {

			@Override
			public void onFailure(int reasonCode) {
			}

			@Override
			public void onSuccess() {
			}

		});
	}

	/**
	 * The callback for when the active channel is lost
	 */
	@Override
	public void onChannelDisconnected() {
		// we will try once more
		if (manager != null && !retryChannel) {
			Toast.makeText(this, "Channel lost. Trying again",
					Toast.LENGTH_LONG).show();
			// On the first loss the peer list is cleared and the channel rebuilt with the same
			// looper and listener; retryChannel then blocks further retries.
			resetData();
			retryChannel = true;
			channel = manager.initialize(this, getMainLooper(), this);
		} else {
			Toast.makeText(this,
					"Severe! Channel is probably lost premanently. Try Disable/Re-Enable P2P.",
					Toast.LENGTH_LONG).show();
		}
	}

	public static String getMyIp() {
		WifiManager wm = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		String ip = Formatter.formatIpAddress(wm.getConnectionInfo()
				.getIpAddress());

		return ip;

	}

	@Override
	public void cancelDisconnect() {

		if (manager != null) {
			final DeviceListFragment fragment = (DeviceListFragment) getFragmentManager()
					.findFragmentById(R.id.frag_list);
			// A missing or CONNECTED device removes the group; AVAILABLE or INVITED cancels the
			// pending connect; any other status does nothing.
			if (fragment.getDevice() == null
					|| fragment.getDevice().status == WifiP2pDevice.CONNECTED) {
				disconnect();
			} else if (fragment.getDevice().status == WifiP2pDevice.AVAILABLE
					|| fragment.getDevice().status == WifiP2pDevice.INVITED) {

				manager.cancelConnect(channel, new ActionListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(WiFiDirectActivity.this,
								"Aborting connection", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onFailure(int reasonCode) {
						Toast.makeText(
								WiFiDirectActivity.this,
								"Connect abort request failed. Reason Code: "
										+ reasonCode, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Away from the start screen, back resets the shared session state, closes the server
		// socket and returns to "open" instead of leaving.
		if (!whereamI.equals("open")) {
			try {
				DeviceDetailFragment.dialogTosendIp.dismiss();
			} catch (Exception e) {
			}
			try {
				anim.start();
			} catch (Exception e) {
			}
			DeviceDetailFragment.cantakeip = false;
			DeviceDetailFragment.numberofdevices = 0;
			DeviceDetailFragment.inetadresarr = new ArrayList<>();
			DeviceListFragment.rlofwaiting.setVisibility(View.GONE);
			DeviceDetailFragment.makenumberofdevices(false);
			whereamI = "open";
			DeviceDetailFragment.resetViews();
			relativefordeviceslist.setVisibility(View.GONE);
			rlofeverithing.setVisibility(View.GONE);
			try {

				DeviceDetailFragment.serverSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try{
			DeviceDetailFragment.makeimageofshareenabled(false);
			DeviceDetailFragment.count =0;	
			}catch(Exception e){}

		} else {

			// On the start screen, back asks before finishing; declining only closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle("Exit from Add-it")
					.setMessage("Are you sure you want to Exit?")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									WiFiDirectActivity.this.finish();

								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).setIcon(android.R.drawable.ic_dialog_alert)
					.show();

		}

		// These steps run after either branch, so the group is removed, the intent reset to 0, the
		// ADD-IT folder emptied and the peers cleared even while the exit dialog is open.
		try {
			disconnect();
			intentnumber = 0;
		} catch (Exception ea) {
		}
		delete();
		resetData();
	}

	/**
	 * Marks discovery as started in the list fragment, then asks the framework for peers; both
	 * callbacks are empty, so failures are silent.
	 */
	public static void searchforsomeone() {
		if (isWifiP2pEnabled) {
			// Casts the static ctx to Activity to reach the fragment manager, so it relies on the
			// last created instance of this screen.
			DeviceListFragment fragment = (DeviceListFragment) ((Activity) ctx)
					.getFragmentManager().findFragmentById(R.id.frag_list);
			fragment.onInitiateDiscovery();
			manager.discoverPeers(channel, new WifiP2pManager.ActionListener() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure(int reasonCode) {
				}
			});
		}
	}

	/**
	 * Darkens the image while pressed and fires the click on release or
	 * cancel.
	 */
	static public void imageclick(final ImageView imageView1,
			final OnClickListener click) {
		imageView1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Drawable drawablePressed = imageView1.getDrawable();
					// black at alpha 0x77 of 0xff, about 47%, drawn over the image while pressed
					drawablePressed.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
					imageView1.invalidate();
					break;
				}
				// ACTION_UP has no break: after removing the dim it falls into ACTION_CANCEL, so
				// the click fires on release as well as on cancel.
				case MotionEvent.ACTION_UP: {
					Drawable drawablePressed = imageView1.getDrawable();
					drawablePressed.clearColorFilter();
					imageView1.invalidate();
				}
				case MotionEvent.ACTION_CANCEL:
					click.onClick(imageView1);
					break;
				default:
					break;
				}
				// Returning true consumes every touch event, so any ordinary click listener on the
				// view is not reached.
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		delete();
	}

	/**
	 * Deletes each entry listed in the ADD-IT folder under external storage, then the folder
	 * itself; nothing happens when the folder does not exist.
	 */
	public void delete() {
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + "/ADD-IT");
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}

			dir.delete();

		}
	}

	/**
	 * commit writes synchronously before returning; prefs must already be set by onCreate.
	 */
	public static void savetoprefs(String key, boolean wantdescription) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, wantdescription);
		editor.commit();

	}

}
