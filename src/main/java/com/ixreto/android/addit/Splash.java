package com.ixreto.android.addit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import info.termsActivity;

/**
 * Entry screen: plays the splash animation, then after SPLASH_TIME_OUT milliseconds (5000, so 5 s)
 * opens either the terms screen or the main screen.
 */
public class Splash extends Activity {
	ImageView imagesplash;
	private static int SPLASH_TIME_OUT = 5000;
	public SharedPreferences prefs;
	private static Context ctx;
	boolean acceptedallready = false;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		prefs = getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
		try {
			// Defaults to false, so a first run, or a failed read, routes to the terms screen.
			acceptedallready = prefs.getBoolean("acceptedallready", false);
		} catch (Exception e) {
		}
		imagesplash = (ImageView) findViewById(R.id.imagesplash);
		imagesplash.setBackgroundResource(R.drawable.splash_gif);

		AnimationDrawable progressAnimation = (AnimationDrawable) imagesplash
				.getBackground();

		progressAnimation.start();
		// Static reference to the last created splash, returned by getContext() until it is destroyed.
		ctx = this;
		runSplash();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back during the wait leaves the app: the next screen is not opened after all
		handler.removeCallbacksAndMessages(null);
		if (ctx == this)
			ctx = null;
	}

	public static Context getContext() {
		return ctx;
	}

	private void runSplash() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start the main activity, or the terms if not yet accepted
				Class redirectPage = WiFiDirectActivity.class;
				if (!acceptedallready) {
					redirectPage = termsActivity.class;
				}

				Intent i = new Intent(Splash.this, redirectPage);
				startActivity(i);

				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}
