/*
 * Stand-in for the Facebook SDK (a sign-in and ad-measurement service that is not rebuilt here):
 * only the call HomeActivity makes, doing nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
