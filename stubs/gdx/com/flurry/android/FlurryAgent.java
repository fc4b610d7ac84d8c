// Stand-in for Flurry's analytics SDK, an outside service: nothing is sent, it only keeps
// whether a session is open.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	static boolean sessionActive;

	public static void onStartSession(Context context, String apiKey) {
		sessionActive = true;
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
	}

	public static boolean isSessionActive() {
		return sessionActive;
	}
}
