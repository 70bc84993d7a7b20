/*
 * Robolectric tests of the registered receiver for phone state changes. A ring while
 * WiFiDirectActivity.CAN_RESIEVE_CALLS is false must post a missed-call notification naming the
 * number, and a ring while it is true must post none.
 */
package info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixreto.android.addit.WiFiDirectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallBroadcastReceiverTest {

	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void openCalls() {
		// Both flags are static and survive between tests, so they are reset here; the open-calls
		// test relies on CAN_RESIEVE_CALLS being true without setting it.
		WiFiDirectActivity.CAN_RESIEVE_CALLS = true;
		IncomingCallBroadcastReceiver.actionHandled = false;
	}

	private void ring(String number) {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		// The receiver is looked up by the intent and called directly, and get(0) throws if none
		// is registered. The number reaches the system only afterwards, through the shadow's call
		// state, since the intent carries none.
		shadowOf(app).getReceiversForIntent(ringing).get(0).onReceive(app, ringing);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
	}

	@Test
	public void ringingWhileCallsAreClosedPostsMissedCall() {
		WiFiDirectActivity.CAN_RESIEVE_CALLS = false;
		ring("5550123");
		Notification missed = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Missed call - 5550123", shadowOf(missed).getContentText());
	}

	@Test
	public void ringingWhileCallsAreOpenPostsNothing() {
		ring("5550123");
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}
}
