package com.ixrilix.android.share.util;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;

/**
 * What the last WeChat share set up, kept for the WeChat answer: the app key, the target (1
 * friend, 2 group), whether a thumbnail was given, the adapter and the share kind.
 */
public class WXIxriLix {

    public static String appKey;
    public static int target;
    public static boolean hasThumbnail;
    private static IxrilixBaseAdapter adapter;
    private static int kind;

    public static void setAdapter(IxrilixBaseAdapter shareAdapter) {
        adapter = shareAdapter;
    }

    public static void setShareKind(int shareKind) {
        kind = shareKind;
    }
}
