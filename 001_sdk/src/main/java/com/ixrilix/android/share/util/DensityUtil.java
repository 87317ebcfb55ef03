/*
 * Reads the screen density and converts dp to whole pixels.
 */
package com.ixrilix.android.share.util;

import android.app.Activity;

/**
 * Screen density and dp to pixels.
 */
public class DensityUtil {

    public static float getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp, float density) {
        // Adds 0.5 so the cast rounds: 3 dp at density 1.5 is 4.5, which gives 5 rather than 4.
        return (int) (dp * density + 0.5f);
    }
}
