/*
 * Rejects incoming calls while the app is not accepting them and posts a missed-call notification
 * in their place. onReceive registers a MyPhoneStateListener with the TelephonyManager the first
 * time a ringing state arrives, and that listener then handles each later call. When a call rings
 * and WiFiDirectActivity.CAN_RESIEVE_CALLS is false, the listener builds the notification from the
 * caller's number and ends the call through reflection in killCall. Both helpers use mContext,
 * which onReceive sets.
 */
package info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixreto.android.addit.R;
import com.ixreto.android.addit.Splash;
import com.ixreto.android.addit.WiFiDirectActivity;

import java.lang.reflect.Method;

public class IncomingCallBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Static, so it lasts as long as the process: once it is set, later ringing broadcasts
	 * register no further listener, and the first listener keeps doing the work.
	 */
	static boolean actionHandled = false;
	/**
	 * Holds the last context passed to onReceive. The listener, createNotification and killCall
	 * all read it, so onReceive must run before any of them.
	 */
	Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		MyPhoneStateListener phoneListener = new MyPhoneStateListener();       
		// Register listener for LISTEN_CALL_STATE
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) && (!actionHandled)) {

			tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);      
			// The listener stays registered and handles the later calls too
			actionHandled = true;

		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {  

		@Override
		public void onCallStateChanged(int state,String incomingNumber){   

			// Only the ringing state is acted on; idle and off-hook states fall into the empty
			// default.
			switch(state){

			case TelephonyManager.CALL_STATE_RINGING:

				// Reject the call and leave a missed-call notification instead
				if (!(WiFiDirectActivity.CAN_RESIEVE_CALLS)){
					// The notification is posted before the call is ended, so it still appears
					// when killCall fails and returns false.
					createNotification(""+incomingNumber);
					killCall(mContext);
				}
				break;

			default:

			} 

		}

	} 

	public boolean killCall(Context context) {
		try {
			// Get the boring old TelephonyManager
			TelephonyManager telephonyManager =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Get the getITelephony() method
			Class classTelephony = Class.forName(telephonyManager.getClass().getName());
			// getDeclaredMethod searches only the runtime class itself, not its superclasses. A
			// method that is not found raises an exception, which the catch below handles.
			Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");

			// Ignore that the method is supposed to be private
			methodGetITelephony.setAccessible(true);

			// Invoke getITelephony() to get the ITelephony interface
			Object telephonyInterface = methodGetITelephony.invoke(telephonyManager);

			// Get the endCall method from ITelephony
			Class telephonyInterfaceClass = 
					Class.forName(telephonyInterface.getClass().getName());
			Method methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall");

			// Invoke endCall()
			methodEndCall.invoke(telephonyInterface);
 
		} catch (Exception ex) { // Many things can go wrong with reflection calls
			// Any reflection failure is logged and reported as false rather than thrown. This
			// covers a missing method, refused access and a failed invoke.
			Log.d("App","PhoneStateReceiver **" + ex.toString());
			return false;
		}

		return true;
	}

	void createNotification(String missedNumber) {
		NotificationManager manager;
		manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notIntent = new Intent().setClass(mContext, Splash.class);
		String text = String.format(mContext.getResources().getString(R.string.missedcall)+" - "+missedNumber+"");
		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every missed call;
		// tapping the notification opens Splash.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, notIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.setBigContentTitle(mContext.getString(R.string.app_name));
		bigTextStyle.bigText(text); 
		Notification myNoti = new NotificationCompat.Builder(mContext)
		.setContentTitle(mContext.getString(R.string.app_name))
		.setContentText(text)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentIntent(pendingIntent)
		.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		.setStyle(bigTextStyle)
		.build();
		// A fixed id means each new missed call replaces the previous notification instead of
		// adding another.
		int notificationId = 99;
		manager.notify(notificationId, myNoti);
	}

}
