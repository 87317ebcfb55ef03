package com.pellafen.ycm.android.ads.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * Stand-in for the vendor banner SDK (an ad network's SDK, not rebuilt here).
 * Its settings change nothing in the stand-in.
 */
public class AdManager {

	public static void setAnimation(boolean animation) {
	}

	public static void setLocationManager(LocationManager locationManager) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setLogMode(boolean log) {
	}

	public static void setRelateScreenRotate(Context context, boolean relate) {
	}
}
