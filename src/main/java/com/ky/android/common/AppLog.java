/*
 * Sends the app's debug and error logging to android.util.Log under one tag. A call is dropped
 * when its priority is below the level the running App reports.
 */
package com.ky.android.common;

import android.util.Log;

import com.rensavia.p2p.App;

/**
 * The app's log: writes through android.util.Log when the priority reaches App.getLogLevel().
 */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void d(String message) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(TAG, message);
		}
	}

	public static void d(Throwable e) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(TAG, e.getMessage(), e);
		}
	}

	public static void e(Throwable e) {
		if (isLoggable(Log.ERROR)) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	private static boolean isLoggable(int priority) {
		// This needs App.onCreate to have run, because before that getInstance() returns null.
		// Log.DEBUG is 3 and Log.ERROR is 6, so a level of 4 keeps error lines and drops debug
		// lines.
		return priority >= App.getInstance().getLogLevel();
	}
}
