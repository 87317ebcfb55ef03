package com.ixrilix.android.share.util;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;

/**
 * What the last WeChat share set up, kept for the WeChat answer: the app key (a), the target
 * (b: 1 friend, 2 group), whether a thumbnail was given (c), the adapter and the share kind.
 */
public class WXIxriLix {

    public static String a;
    public static int b;
    public static boolean c;
    private static IxrilixBaseAdapter adapter;
    private static int kind;

    public static void a(IxrilixBaseAdapter shareAdapter) {
        adapter = shareAdapter;
    }

    public static void a(int shareKind) {
        kind = shareKind;
    }
}
