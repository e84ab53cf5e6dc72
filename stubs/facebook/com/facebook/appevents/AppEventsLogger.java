/*
 * Stand-in for the Facebook SDK's app-events logger (ad measurement, not rebuilt here): only the
 * call HomeActivity makes, doing nothing.
 */
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

	public static void activateApp(Activity activity) {
	}
}
