/*
 * Reads the activity's display density and turns dp into pixels, rounded to the nearest pixel: 50
 * dp at density 1.5 gives 75.
 */
package com.pellafen.util;

import android.app.Activity;

/**
 * Screen density and dp to pixels.
 */
public class PellafenScreenCalc {

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		return (int) (dp * density + 0.5);
	}
}
