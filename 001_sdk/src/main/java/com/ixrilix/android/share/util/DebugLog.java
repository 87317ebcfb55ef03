package com.ixrilix.android.share.util;

import android.util.Log;

/**
 * Debug log of the share adapters.
 */
public class DebugLog {

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }
}
