/*
 * Shows a waiting screen with an image marking this device's place in the group, and provides
 * static calls that replace it with videoplay. onCreate chooses the image from numberofdevices and
 * numberInArray, then applies the owner check last so that it overrides the index image.
 * changefragmenttovideo and makeback use the static context set in onCreate, so they need this
 * screen to have been created first.
 */
package com.ixreto.android.addit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class waitingForvideo extends Activity {
	ImageView imgofmatrix;
	TextView tvup,tvleft;
	 ImageView imgflare;
	 static Context context;
	 /**
	  * Static, so code outside the activity can reach the latest instance's percent label.
	  */
	 public static TextView tvpercent; 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.waitingforvideo);
		context=this;
		
		imgofmatrix = (ImageView) findViewById(R.id.imgofmatrix);
		tvup = (TextView) findViewById(R.id.tvupofwait);
		tvleft= (TextView) findViewById(R.id.tvleftofwait);
		tvpercent= (TextView) findViewById(R.id.tvpercent);
		try {
			DeviceDetailFragment.rlofloader.setVisibility(View.GONE);
		}catch (Exception e) {
		}
		
		tvleft.setVisibility(View.GONE);
		
		imgflare = (ImageView) findViewById(R.id.imgflare);
		imgflare.setBackgroundResource(R.drawable.flare_gif);
		AnimationDrawable progressAnimation;
		progressAnimation = (AnimationDrawable) imgflare.getBackground();
		progressAnimation.start();
		
		// Only counts 1, 2 and 3 change the image. A count of 3 also switches to landscape and
		// shows the left label in place of the upper one.
		if(DeviceDetailFragment.numberofdevices == 1){
			if(DeviceDetailFragment.numberInArray ==0)
				imgofmatrix.setImageResource(R.drawable.m_2_2);
			
			if(DeviceDetailFragment.info.isGroupOwner)
				 imgofmatrix.setImageResource(R.drawable.m_2_1);
		} else if(DeviceDetailFragment.numberofdevices == 2){
			if(DeviceDetailFragment.numberInArray ==0)
				imgofmatrix.setImageResource(R.drawable.m_3_2);
			if(DeviceDetailFragment.numberInArray ==1)
				imgofmatrix.setImageResource(R.drawable.m_3_3);
		
			
			if(DeviceDetailFragment.info.isGroupOwner)
				imgofmatrix.setImageResource(R.drawable.m_3_1);
		}else if(DeviceDetailFragment.numberofdevices == 3){
			tvleft.setVisibility(View.VISIBLE);
			tvup.setVisibility(View.GONE);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if(DeviceDetailFragment.numberInArray ==0)
				imgofmatrix.setImageResource(R.drawable.m4_2);
			if(DeviceDetailFragment.numberInArray ==1)
				imgofmatrix.setImageResource(R.drawable.m4_4);
			if(DeviceDetailFragment.numberInArray ==2)
				imgofmatrix.setImageResource(R.drawable.m4_3);
			
			
			if(DeviceDetailFragment.info.isGroupOwner)
				imgofmatrix.setImageResource(R.drawable.m4_1);
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public static void changefragmenttovideo(int wich,final String result) {
	
	Intent intent = new Intent(context, videoplay.class);  
	intent.putExtra("which",wich);
	intent.putExtra("url", "file://"+result);
	context.startActivity(intent);
	
	}
	
	/**
	 * Back presses are ignored on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	
	/**
	 * Starts videoplay with "onback" set, which makes it tear down the session and return to
	 * WiFiDirectActivity, then finishes this screen. The cast holds because context is set to this
	 * in onCreate.
	 */
	public static void makeback() {
		Intent intent = new Intent(context, videoplay.class); 
		intent.putExtra("onback",true);
		context.startActivity(intent);
		((Activity) context).finish();
	}
	
}
