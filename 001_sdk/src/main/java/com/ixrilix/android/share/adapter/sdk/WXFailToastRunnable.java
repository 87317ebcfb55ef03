package com.ixrilix.android.share.adapter.sdk;

/**
 * Runnable that passes the stored failure text to the notice helper for the adapter's activity.
 */
public class WXFriendSdkAdapter$Fail implements Runnable {

    String mText;

    final WXFriendSdkAdapter adapter;

    public WXFriendSdkAdapter$Fail(WXFriendSdkAdapter wxfriendsdkadapter, String text) {
        adapter = wxfriendsdkadapter;
        mText = text;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.a(mText, adapter.acticity, 1000, false);
    }
}
