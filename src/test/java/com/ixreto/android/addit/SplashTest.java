/*
 * Checks that Splash waits about five seconds before moving on: nothing has started at 4.9 s, and
 * an activity has started by 5.1 s. Which activity starts depends on the "acceptedallready" flag
 * in the USER_PREFS preferences.
 */
package com.ixreto.android.addit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import info.termsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Intent nextAfterSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// 4900 ms followed by 200 ms more brackets the delay between 4.9 and 5.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensTermsAfterFiveSeconds() {
		assertEquals(termsActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
	}

	@Test
	public void acceptedTermsOpenMainScreen() {
		// commit writes synchronously, so the flag is stored before Splash is built and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
				.edit().putBoolean("acceptedallready", true).commit();
		assertEquals(WiFiDirectActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
	}
}
