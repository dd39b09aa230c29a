package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics service, which can't be had here (the served SDK lacks these
 * calls): it takes the app's session and page-view calls and reports nothing.
 */
public final class FlurryAgent {
	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}
}
