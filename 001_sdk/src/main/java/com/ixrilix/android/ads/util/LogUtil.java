/*
 * Writes the SDK's messages to the Android log under one shared tag, at info or error level.
 */
package com.ixrilix.android.ads.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class LogUtil {

    private static final String TAG = "IxrilixSDK";

    public static void addLog(String text) {
        Log.i(TAG, text);
    }

    public static void addErrorLog(String text) {
        Log.e(TAG, text);
    }
}
