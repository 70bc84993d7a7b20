/*
 * Plays a video shared across a group of devices: the group owner drives playback, and each client
 * shifts the picture so that it shows one part of a larger image. onCreate builds a full-screen
 * screen with a loading overlay, calls DeviceDetailFragment.sendOK, picks the orientation from the
 * device count, wires the sync button and the player listener, and then loads the "url" extra.
 * When the screen is launched with "onback", it instead tears down the session at once and returns
 * to WiFiDirectActivity. Most fields are static and shared with DeviceDetailFragment and
 * waitingForvideo, so each new instance overwrites them.
 */
package com.ixreto.android.addit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.garleren.utilities.AnimationUtilities;

import java.util.ArrayList;

import testing.CustomLinearLayout;
import testing.MyMediaController;
import testing.fromdropbox;

public class videoplay extends Activity{
	/**
	 * Set to the latest instance in onCreate and passed to sendbackfromvideo.
	 */
	public static Context ctx;
	public static RelativeLayout rlofloaderinvideo;
	public static ImageView waitingmovieindetail222;
	public static AnimationDrawable progressAnimation;
	public long millisecondsFromStart = 0;
	public static boolean bole = false;
	public static long millisecondsTodelay = 0;
	static boolean bool = true;
	public static boolean isitfree =true;
	private static final int POLL_INTERVAL = 300;
	private boolean mRunning = false;
	private PowerManager.WakeLock mWakeLock;
	boolean firstime = true;
	boolean secfirstime = true;
	boolean canchildgoback;
	public boolean amIowner = true;
	public static CustomLinearLayout videoView;
	 public static ImageView btnsync;
	 SeekBar seekbar;
	 MediaController mc;
	 int milisec = 100;
	 RelativeLayout rlofvideoext;
	 ImageView imgtocloseextinvideo;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.player);
		ctx = this;
		
		imgtocloseextinvideo=(ImageView) findViewById(R.id.imgtocloseextinvideo);
		rlofvideoext=(RelativeLayout) findViewById(R.id.rlofvideoext);
		rlofvideoext.setVisibility(View.GONE);
		// The hint panel becomes visible only on the group owner, and only while
		// descriptionboolPLAYANDSYNC is set.
		if(DeviceDetailFragment.info.isGroupOwner) {
		if(WiFiDirectActivity.descriptionboolPLAYANDSYNC) {
			rlofvideoext.setVisibility(View.VISIBLE);
		}else {
			rlofvideoext.setVisibility(View.GONE);
		}
		}
		// Closing the hint clears the flag and hands it to savetoprefs under the same key.
		AnimationUtilities.imageclick(imgtocloseextinvideo, new OnClickListener() {
			public void onClick(View v) {
				rlofvideoext.setVisibility(View.GONE);
				WiFiDirectActivity.descriptionboolPLAYANDSYNC = false;
				WiFiDirectActivity.savetoprefs("descriptionboolPLAYANDSYNC", WiFiDirectActivity.descriptionboolPLAYANDSYNC);
			}
		});
		
		// While this overlay is visible, onBackPressed does nothing; only a press of btnsync hides
		// it.
		waitingmovieindetail222=(ImageView)findViewById(R.id.waitingmovieindetail222);
		rlofloaderinvideo=(RelativeLayout)findViewById(R.id.rlofloaderinvideo);
		waitingmovieindetail222.setBackgroundResource(R.drawable.waiting_gif);
		progressAnimation = (AnimationDrawable) waitingmovieindetail222.getBackground();
		progressAnimation.start();
		rlofloaderinvideo.setVisibility(View.VISIBLE);
		 DeviceDetailFragment.sendOK(videoplay.this);
		 
		 fromdropbox.count=0;
		if(DeviceDetailFragment.info == null) {
		}else {
			// On the owner the count becomes the number of addresses in inetadresarr, so three
			// addresses give 3, which selects landscape below.
			if (DeviceDetailFragment.info.isGroupOwner) {
				DeviceDetailFragment.numberofdevices = DeviceDetailFragment.inetadresarr.size();
			} else {
			}
		}
		try {
			DeviceDetailFragment.rlofloader.setVisibility(View.GONE);
		}catch (Exception e) {
		}
		
		// Only a count of exactly 3 gives landscape; any other count, including 0, gives portrait.
		if(DeviceDetailFragment.numberofdevices == 3)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(DeviceListFragment.rlofwaiting!=null)
		DeviceListFragment.rlofwaiting.setVisibility(View.GONE);
		videoView = (CustomLinearLayout)findViewById(R.id.videoView1);
		videoView.setVisibility(View.GONE);
		 btnsync = (ImageView) findViewById(R.id.btnsync);
		
		btnsync.setImageResource(R.drawable.play_button);
		btnsync.setVisibility(View.GONE);
		
		btnsync.setAlpha(0.3f);
		btnsync.setEnabled(false);
		// After one second the button is enabled only if isitreadyforplay is set, and both
		// branches reset that flag to false.
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			public void run() {
				if(!DeviceDetailFragment.isitreadyforplay) {
					btnsync.setAlpha(0.3f);
					btnsync.setEnabled(false);
					DeviceDetailFragment.isitreadyforplay = false;
				}else {
					btnsync.setEnabled(true);
					btnsync.setAlpha(1f);
					DeviceDetailFragment.isitreadyforplay = false;
				}
			}
        },1000);
		
		// Only the owner shows the sync button.
		if(DeviceDetailFragment.info.isGroupOwner)
			btnsync.setVisibility(View.VISIBLE);
		
		// amIowner starts as true and nothing here sets it false, so the controller is attached
		// whenever this device is group owner.
		if(DeviceDetailFragment.numberInArray == 9)
			amIowner = true;
		if(amIowner && DeviceDetailFragment.info.isGroupOwner) {
			mc = new MyMediaController(videoView.getContext(),false);
			mc.setMediaPlayer(videoView);
		
			// Every child of the controller is hidden, so none of its buttons appear while it
			// stays attached to the player.
			for(int i=0;i < mc.getChildCount();i++){
				mc.getChildAt(i).setVisibility(View.GONE);
			}
			videoView.setMediaController(mc);
		}

		videoView.setVideoViewListener(mVideoViewListener);
			DeviceDetailFragment.isitfile = false;
			// A press hides the loader, sends the current position to peers, and 50 ms later makes
			// the player visible, starts it 2 ms after that if it is not playing, and seeks. For
			// example, a position of 12000 seeks to 12100 unless the device name contains "N920C",
			// in which case it seeks to exactly 12000.
			btnsync.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					rlofloaderinvideo.setVisibility(View.GONE);
					final int position;
					position = videoView.getCurrentPosition();
					btnsync.setImageResource(R.drawable.sync_time);
					DeviceDetailFragment.sendvideoposition(position,videoplay.this);
					Handler handler = new Handler();
			        handler.postDelayed(new Runnable() {
						public void run() {
							if(!videoView.isPlaying()) {
								videoView.setVisibility(View.VISIBLE);
								Handler handler = new Handler();
						        handler.postDelayed(new Runnable() {
									public void run() {
										videoView.start();
									}
								},2);
							}	
							if(getDeviceName().contains("N920C")) {
								videoView.seekTo(position);
							}
							else {
								videoView.seekTo(position+100);
							}
						}},50);
				}
			});
			
		// The screen size is read once here and used by onPrepared to offset the view.
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    // whole-screen offsets in onPrepared
	    float heightPixels = displayMetrics.heightPixels;
	    float widthPixels = displayMetrics.widthPixels;
	    final Intent intent1 = this.getIntent();
		try {
		 // waitingForvideo.makeback sets this extra; when it is true, the screen ends the session
		 // without playing.
		 canchildgoback = intent1.getBooleanExtra("onback", false);
				if (canchildgoback) {
					if (DeviceDetailFragment.info.isGroupOwner || canchildgoback) {
						DeviceDetailFragment.cantakeip = false;
						DeviceDetailFragment.sendbackfromvideo(ctx);
						// Clearing the address list and count makes the next session start from
						// zero.
						DeviceDetailFragment.inetadresarr = new ArrayList<String>();
						DeviceDetailFragment.numberofdevices = 0;
						DeviceDetailFragment.makenumberofdevices(false);
						DeviceDetailFragment.makeimageofshareenabled(false);
						DeviceDetailFragment.isitreadyforplay = false;
						btnsync.setAlpha(0.3f);
						btnsync.setEnabled(false);
						Intent intent = new Intent(videoplay.this, WiFiDirectActivity.class);
						intent.putExtra("BACKALL", true);

						startActivity(intent);
						finish();
					}
				}
		}catch (Exception e) {
			
		}
		try {
			// A missing extra yields the text "null" here, because null + "" is concatenated,
			// rather than a null path.
			String st = intent1.getStringExtra("url");
			videoView.setVideoPath(st+"");
				
		}catch (Exception e) {
			
		}
		
		// Clients offset the view by whole screens. On a 1080×1920 screen with count 2, index 0
		// moves to X -1080 and index 1 to X -2160. With count 1, index 1 moves to (-1080, -1920).
		// With count 3, heightPixels is used for X and widthPixels for Y instead.
		videoView.setOnPreparedListener(new OnPreparedListener() {
		    @Override
		    public void onPrepared(MediaPlayer mp) {
    	// shift the video so that each client device shows its own part of the picture
    	if(!DeviceDetailFragment.info.isGroupOwner)	{	
        if(DeviceDetailFragment.numberofdevices == 1 || DeviceDetailFragment.numberofdevices == 3){
        	if(DeviceDetailFragment.numberofdevices == 1){
        	if(DeviceDetailFragment.numberInArray ==0)
        		videoView.setX(-widthPixels);
        	if(DeviceDetailFragment.numberInArray ==1){
        		videoView.setX(-widthPixels);
        		videoView.setY(-heightPixels);
        	}
        	if(DeviceDetailFragment.numberInArray ==2){
        		videoView.setY(-heightPixels);
        	}
        	}else{
        		if(DeviceDetailFragment.numberInArray ==0)
            		videoView.setX(-heightPixels);
            	if(DeviceDetailFragment.numberInArray ==1){
            		videoView.setX(-heightPixels);
            		videoView.setY(-widthPixels);
            	}
            	if(DeviceDetailFragment.numberInArray ==2){
            		videoView.setY(-widthPixels);
            	}
        	}
        }	else if(DeviceDetailFragment.numberofdevices == 2){
        	if(DeviceDetailFragment.numberInArray ==0)
        		videoView.setX(-widthPixels);
        	if(DeviceDetailFragment.numberInArray ==1)
        		videoView.setX(-widthPixels*2);
        }
		    }
		    }
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground sets waitforvideo, as onDestroy also does.
		DeviceDetailFragment.waitforvideo = true;
	}
	@Override
	public void onResume() {
			super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Resuming the player reruns the sync click, so the current position is sent again. Pausing
	 * sends a pause at the current position and restores the play icon.
	 */
	private ObservableVideoView.IVideoViewActionListener mVideoViewListener = new ObservableVideoView.IVideoViewActionListener() {

		@Override
		public void onResume() {
			btnsync.performClick();
			btnsync.setImageResource(R.drawable.sync_time);
		}

		@Override
		public void onPause() {
			DeviceDetailFragment.sendvideopause(videoView.getCurrentPosition(),videoplay.this);
			btnsync.setImageResource(R.drawable.play_button);
		}

		@Override
		public void onTimeBarSeekChanged(int currentTimeInSecond) {
		}
	};
	
	private void start() {
	}
	
	private void callForHelp() {
	
	}

	@Override
	public void onBackPressed() {
			// Back acts only on the owner and only after the loader is hidden; the inner condition
			// is then already true.
			if (DeviceDetailFragment.info.isGroupOwner
					&& rlofloaderinvideo.getVisibility() != View.VISIBLE) {
				
				if (DeviceDetailFragment.info.isGroupOwner || canchildgoback) {
					DeviceDetailFragment.cantakeip = false;
					DeviceDetailFragment.sendbackfromvideo(ctx);
					DeviceDetailFragment.inetadresarr = new ArrayList<String>();
					DeviceDetailFragment.numberofdevices = 0;
					DeviceDetailFragment.makenumberofdevices(false);
					DeviceDetailFragment.makeimageofshareenabled(false);
					DeviceDetailFragment.isitreadyforplay = false;
					btnsync.setAlpha(0.3f);
					btnsync.setEnabled(false);

					Intent intent = new Intent(videoplay.this, WiFiDirectActivity.class);
					intent.putExtra("BACKALL", true);

					startActivity(intent);
					finish();

				}
			}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceDetailFragment.waitforvideo = true;
	}
	
	/**
	 * Clears readiness and dims the button without changing its enabled state. btnsync comes from
	 * the latest onCreate.
	 */
	public static void makeback() {
		bool = false;
		DeviceDetailFragment.isitreadyforplay = false;
		btnsync.setAlpha(0.3f);
	}
	
	/**
	 * Only the first word of the manufacturer is capitalized when the model does not start with
	 * it. The check is case-sensitive, so manufacturer "abc" with model "abc x1" gives "Abc X1".
	 */
	public static String getDeviceName() {
	    String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    if (model.startsWith(manufacturer)) {
	        return capitalize(model);
	    } else {
	        return capitalize(manufacturer) + " " + model;
	    }
	}
	 
	 
	/**
	 * Uppercases the first letter after each whitespace; non-letters before that letter do not use
	 * it up, so "1st run" becomes "1St Run". A null or empty string is returned unchanged.
	 */
	private static String capitalize(String str) {
	    if (TextUtils.isEmpty(str)) {
	        return str;
	    }
	    char[] arr = str.toCharArray();
	    boolean capitalizeNext = true;

	    String phrase = "";
	    for (char c : arr) {
	        if (capitalizeNext && Character.isLetter(c)) {
	            phrase += Character.toUpperCase(c);
	            capitalizeNext = false;
	            continue;
	        } else if (Character.isWhitespace(c)) {
	            capitalizeNext = true;
	        }
	        phrase += c;
	    }
	    return phrase;
	}
	
}
