package com.ixrilix.android.share.util;

import android.util.Log;

/**
 * Debug log of the share adapters.
 */
public class d {

    public static void b(String tag, String text) {
        Log.d(tag, text);
    }
}
