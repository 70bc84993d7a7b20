/*
 * Links the phones of a Wi-Fi Direct group with one-line text messages. onCreate starts a
 * FileServerAsyncTask on portOfFather, whose accept thread reads each line and posts it to the
 * main thread, where handle updates the shared static state and the views. send opens a fresh
 * socket on a new thread for every outgoing line. onConnectionInfoAvailable picks the role: the
 * group owner starts collecting joined addresses into inetadresarr, and a joined phone offers a
 * dialog that sends its own address. Since all state and views sit in static fields, onCreateView
 * must have run before a message touches the views.
 */
package com.ixreto.android.addit;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garleren.utilities.AnimationUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import testing.fromdropbox;

/**
 * The hosting side and the messages between the phones. Each message is one line over its own
 * connection: "ip <address>", "ready" and "back" from a joined phone to the group owner, "video
 * <index> <devices> <url>", "play <ms>", "pause <ms>" and "back" from the owner to each joined
 * phone.
 */
public class DeviceDetailFragment extends Fragment implements ConnectionInfoListener {

	/**
	 * Last connection info from the framework, null until the first callback. sendOK and
	 * sendbackfromvideo check it, while sendToOwner dereferences it directly.
	 */
	public static WifiP2pInfo info;
	/** On the owner: the joined phones' addresses, in join order. */
	public static ArrayList<String> inetadresarr = new ArrayList<String>();
	/** How many joined phones share the picture with the owner. */
	public static int numberofdevices = 0;
	/** A joined phone's tile; 9 marks the owner. */
	public static int numberInArray = 0;
	/**
	 * Set only on the group owner; until then handle drops every "ip" message.
	 */
	public static boolean cantakeip = false;
	public static Dialog dialogTosendIp;
	/**
	 * The socket of the most recent FileServerAsyncTask; closing it ends that task's accept loop.
	 */
	public static ServerSocket serverSocket;
	/**
	 * The owner listens on 8988 and joined phones are addressed on 8989, so each message goes to
	 * the port of the receiver's role.
	 */
	public static int portOfFather = 8988;
	public static int portOfchild = 8989;
	/**
	 * The hosting activity, kept so that the static handle and download can start activities and
	 * show toasts.
	 */
	public static Context ctx;
	/** Ready reports from the joined phones for the current video. */
	public static int count = 0;
	/**
	 * Set once the ready count reaches numberofdevices; nothing here clears it.
	 */
	public static boolean isitreadyforplay = false;
	/**
	 * handle takes a "video" message only while this is true and clears it first, so a second
	 * video message is ignored until it is set again.
	 */
	public static boolean waitforvideo = false;
	public static boolean forstart = false;
	public static boolean isitfile = false;
	public static RelativeLayout rlofextshare, rlofloader;
	static ImageView imgofdevices, imgofsharevideo;
	static TextView mynameis;
	private WifiP2pDevice device;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getActivity();
		// The server starts before any view exists, so a message handled before onCreateView would
		// find the static views still null.
		new FileServerAsyncTask(ctx, portOfFather).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mContentView = inflater.inflate(R.layout.device_detail, null);
		mynameis = (TextView) mContentView.findViewById(R.id.mynameis);
		imgofdevices = (ImageView) mContentView.findViewById(R.id.imgofdevices);
		imgofsharevideo = (ImageView) mContentView.findViewById(R.id.imgofsharevideo);
		rlofextshare = (RelativeLayout) mContentView.findViewById(R.id.rlofextshare);
		rlofloader = (RelativeLayout) mContentView.findViewById(R.id.rlofloader);
		ImageView imgcloseextshare = (ImageView) mContentView.findViewById(R.id.imgcloseextshare);

		AnimationUtilities.imageclick(imgcloseextshare, new OnClickListener() {

			@Override
			public void onClick(View v) {
				rlofextshare.setVisibility(View.GONE);
				WiFiDirectActivity.descriptionboolSHARE = false;
				WiFiDirectActivity.savetoprefs("descriptionboolSHARE",
						WiFiDirectActivity.descriptionboolSHARE);
			}
		});
		// A disabled view gets no touch, so the list opens only once a phone has joined.
		AnimationUtilities.imageclick(imgofsharevideo, new OnClickListener() {

			@Override
			public void onClick(View v) {
				rlofloader.setVisibility(View.VISIBLE);
				startActivity(new Intent(getActivity(), fromdropbox.class));
			}
		});
		// The first accepted "ip" message enables sharing.
		makeimageofshareenabled(false);
		return mContentView;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info) {
		DeviceDetailFragment.info = info;
		// Without a group the info is still stored, but neither role is set up.
		if (!info.groupFormed) {
			return;
		}
		if (info.isGroupOwner) {
			cantakeip = true;
		} else {
			showDialogTosendIp();
		}
	}

	private void showDialogTosendIp() {
		dialogTosendIp = new Dialog(getActivity());
		dialogTosendIp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTosendIp.setContentView(R.layout.costum_allert_for_ip);
		((TextView) dialogTosendIp.findViewById(R.id.txtofcallert))
				.setText("Connected. Send your address to the group owner.");
		AnimationUtilities.imageclick((ImageView) dialogTosendIp.findViewById(R.id.imgofcallert),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog closes without waiting for the send, so a failed send is only
						// logged.
						sendToOwner("ip " + WiFiDirectActivity.getMyIp());
						dialogTosendIp.dismiss();
					}
				});
		dialogTosendIp.show();
	}

	/**
	 * Keeps and shows the device chosen in the peer list.
	 */
	public void showDetails(WifiP2pDevice device) {
		this.device = device;
		mynameis.setText(device.deviceName);
	}

	/**
	 * Clears the chosen device and hides the loader.
	 */
	public static void resetViews() {
		mynameis.setText("");
		rlofloader.setVisibility(View.GONE);
	}

	/**
	 * Shows how many phones have joined, or the empty state when show is false.
	 */
	public static void makenumberofdevices(boolean show) {
		// With show false the empty image is shown whatever the list holds. Two joined addresses
		// give devices3, and three or more all give devices4.
		int joined = show ? inetadresarr.size() : 0;
		if (joined == 0)
			imgofdevices.setImageResource(R.drawable.device);
		else if (joined == 1)
			imgofdevices.setImageResource(R.drawable.devices2);
		else if (joined == 2)
			imgofdevices.setImageResource(R.drawable.devices3);
		else
			imgofdevices.setImageResource(R.drawable.devices4);
	}

	public static void makeimageofshareenabled(boolean enabled) {
		imgofsharevideo.setEnabled(enabled);
		imgofsharevideo.setImageResource(enabled ? R.drawable.share_video_button
				: R.drawable.share_video_button_f);
	}

	public static void sendOK(Context context) {
		// Only a joined phone reports ready; on the owner, or before any connection info, this
		// does nothing.
		if (info != null && !info.isGroupOwner)
			sendToOwner("ready");
	}

	public static void sendvideoposition(int position, Context context) {
		sendToJoined("play " + position);
	}

	public static void sendvideopause(int position, Context context) {
		sendToJoined("pause " + position);
	}

	public static void sendbackfromvideo(Context context) {
		// A joined phone tells only the owner, while the owner, or a phone with no info yet, tells
		// every joined phone.
		if (info != null && !info.isGroupOwner)
			sendToOwner("back");
		else
			sendToJoined("back");
	}

	/**
	 * Sends the video to every joined phone, each with its own tile.
	 */
	public static void sendvideofromdropbox(String url) {
		count = 0;
		for (int i = 0; i < inetadresarr.size(); i++) {
			send(inetadresarr.get(i), portOfchild, "video " + i + " " + inetadresarr.size() + " " + url);
		}
	}

	static void sendToOwner(String message) {
		// Needs info to be set and to carry the group owner's address.
		send(info.groupOwnerAddress.getHostAddress(), portOfFather, message);
	}

	static void sendToJoined(String message) {
		// Iterates a copy, so addresses added while the loop runs neither join this round nor
		// raise ConcurrentModificationException.
		for (String address : new ArrayList<String>(inetadresarr)) {
			send(address, portOfchild, message);
		}
	}

	/**
	 * Sends one message on its own connection, off the UI thread.
	 */
	static void send(final String address, final int port, final String message) {
		// Every message gets its own thread, so two lines sent one after the other may arrive in
		// either order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					// Gives up after 5000 ms without a connection; failures are only logged and
					// never retried.
					socket.connect(new InetSocketAddress(address, port), 5000);
					OutputStream out = socket.getOutputStream();
					// The newline ends the line that the receiver's readLine waits for.
					out.write((message + "\n").getBytes("UTF-8"));
					out.flush();
				} catch (IOException e) {
					Log.e(WiFiDirectActivity.TAG, "sending " + message + " to " + address + ": " + e);
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
			}
		}).start();
	}

	/**
	 * Handles one message on the UI thread.
	 */
	static void handle(String message) {
		// At most four fields, so the video URL keeps any spaces it holds. A missing field or a
		// bad number throws here and the caller logs it, and unknown commands fall through and do
		// nothing.
		String[] parts = message.trim().split(" ", 4);
		String command = parts[0];
		if (command.equals("ip")) {
			// Duplicates are ignored, so a phone that sends its address twice is counted once.
			if (cantakeip && !inetadresarr.contains(parts[1])) {
				inetadresarr.add(parts[1]);
				numberofdevices = inetadresarr.size();
				makenumberofdevices(true);
				makeimageofshareenabled(true);
			}
		} else if (command.equals("ready")) {
			count++;
			// On the owner numberofdevices is the number of joined phones, so with two of them the
			// second "ready" enables the sync button.
			if (count >= numberofdevices) {
				isitreadyforplay = true;
				if (videoplay.btnsync != null) {
					videoplay.btnsync.setEnabled(true);
					videoplay.btnsync.setAlpha(1f);
				}
			}
		} else if (command.equals("back")) {
			// The owner leaves the player only while its sync button exists; a joined phone always
			// leaves the waiting screen.
			if (info != null && info.isGroupOwner) {
				if (videoplay.btnsync != null)
					videoplay.makeback();
			} else {
				waitingForvideo.makeback();
			}
		} else if (command.equals("video")) {
			if (waitforvideo) {
				waitforvideo = false;
				// The tile and device count come from the owner's line: "video 1 2 url" gives tile
				// 1 of 2.
				numberInArray = Integer.parseInt(parts[1]);
				numberofdevices = Integer.parseInt(parts[2]);
				ctx.startActivity(new Intent(ctx, waitingForvideo.class));
				download(parts[3]);
			}
		} else if (command.equals("play")) {
			int position = Integer.parseInt(parts[1]);
			videoplay.rlofloaderinvideo.setVisibility(View.GONE);
			videoplay.videoView.setVisibility(View.VISIBLE);
			// Positions are in milliseconds. The view is moved to the owner's position before it
			// starts.
			videoplay.videoView.seekTo(position);
			videoplay.videoView.start();
		} else if (command.equals("pause")) {
			int position = Integer.parseInt(parts[1]);
			videoplay.videoView.pause();
			videoplay.videoView.seekTo(position);
		}
	}

	/**
	 * Downloads the shared video into ADD-IT, then moves the waiting screen to the player. If the
	 * download failed, it says so and leaves the session.
	 */
	static void download(final String url) {
		// Runs on the thread pool so it does not queue behind other tasks on AsyncTask's serial
		// executor.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// null tells onPostExecute that the download failed
				if (!fromdropbox.DownloadFromUrl(url, "additbig.mp4", ctx, numberInArray))
					return null;
				// The path is rebuilt from external storage, the ADD-IT folder and the same file
				// name given to DownloadFromUrl.
				File root = Environment.getExternalStorageDirectory();
				return root.getAbsolutePath() + "/ADD-IT/" + "additbig.mp4";
			}

			@Override
			protected void onPostExecute(String path) {
				if (path == null) {
					Toast.makeText(ctx, "There is a problam", Toast.LENGTH_SHORT).show();
					waitingForvideo.makeback();
					return;
				}
				// Runs on the main thread and passes this phone's tile and the saved file to the
				// waiting screen.
				waitingForvideo.changefragmenttovideo(numberInArray, path);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Listens on a port for the other phones' messages. The listening runs on its own thread, so
	 * the task does not hold AsyncTask's serial executor; it ends when serverSocket is closed.
	 */
	public static class FileServerAsyncTask extends AsyncTask<Void, Void, Void> {

		private int port;

		/** The context is the callers' form; messages are handled through the static state. */
		public FileServerAsyncTask(Context context, int port) {
			this.port = port;
		}

		@Override
		protected Void doInBackground(Void... params) {
			ServerSocket bound = null;
			// A server just closed holds the port until its accept() has returned: try again
			// for about a second.
			for (int tries = 1; bound == null; tries++) {
				try {
					// setReuseAddress must be set before bind to take effect.
					bound = new ServerSocket();
					bound.setReuseAddress(true);
					bound.bind(new InetSocketAddress(port));
				} catch (IOException e) {
					bound = null;
					// Twenty tries with 50 ms between them give 19 waits, 950 ms in all. After
					// that the task logs and returns with no server.
					if (tries == 20) {
						Log.e(WiFiDirectActivity.TAG, "cannot listen on " + port + ": " + e);
						return null;
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException interrupted) {
						// An interrupt stops the retries and leaves no server.
						return null;
					}
				}
			}
			final ServerSocket server = bound;
			// Published before the accept thread starts, so closing serverSocket stops that
			// thread.
			serverSocket = server;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Messages go to the main looper because handle touches views.
					Handler main = new Handler(Looper.getMainLooper());
					while (!server.isClosed()) {
						try {
							Socket client = server.accept();
							BufferedReader in = new BufferedReader(new InputStreamReader(
									client.getInputStream(), "UTF-8"));
							// One line per connection, and the connection is closed right after. A
							// sender that closed without a line gives null, which is skipped.
							final String message = in.readLine();
							client.close();
							if (message == null)
								continue;
							main.post(new Runnable() {

								@Override
								public void run() {
									try {
										// Exceptions from a malformed line are logged here instead
										// of propagating on the main thread.
										handle(message);
									} catch (Exception e) {
										Log.e(WiFiDirectActivity.TAG, "message " + message + ": " + e);
									}
								}
							});
						} catch (IOException e) {
							// closed by the activity
						}
					}
				}
			}).start();
			// Returns as soon as the thread starts, so this task frees its executor at once.
			return null;
		}
	}
}
