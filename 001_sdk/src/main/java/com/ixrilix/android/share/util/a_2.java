package com.ixrilix.android.share.util;

import android.app.Activity;

/**
 * Screen density and dp to pixels.
 */
public class a_2 {

    public static float a(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int a(int dp, float density) {
        return (int) (dp * density + 0.5f);
    }
}
