/*
 * Thin wrappers that pass each tag and message straight to android.util.Log at the matching level.
 * d_developer writes at debug level exactly like d, so its lines show wherever debug output does.
 */
package com.pellafen.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class L {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Debug lines meant for the SDK's developers. */
	public static void d_developer(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
