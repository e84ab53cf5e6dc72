/*
 * Checks that the splash screen fills in default notification preferences while keeping the value
 * the user already set, then starts the home activity only after about three seconds.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void gravaPadroesSemSobrescreverEAbreHomeEmTresSegundos() {
		SharedPreferences prefs = Apoio.prefs();
		prefs.edit().putString("som", "nao").commit();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals("mostrar", prefs.getString("mostrarnotificacao", ""));
		assertEquals("sim", prefs.getString("vibrar", ""));
		assertEquals("nao", prefs.getString("som", ""));
		// Advancing the main looper 2500 ms and then 600 ms more brackets the delay: nothing has
		// started at 2.5 s, and the home intent exists by 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent proxima = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), proxima.getComponent().getClassName());
	}
}
