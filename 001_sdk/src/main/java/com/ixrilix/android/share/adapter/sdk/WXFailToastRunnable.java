/*
 * Shows the given text as a notice on the WeChat adapter's activity. It runs as a Runnable, so a
 * worker thread can post it to a UI-thread handler.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

public class WXFailToastRunnable implements Runnable {

    String mText;

    final WXFriendSdkAdapter adapter;

    public WXFailToastRunnable(WXFriendSdkAdapter wxfriendsdkadapter, String text) {
        adapter = wxfriendsdkadapter;
        mText = text;
    }

    public void run() {
        ShareNotice.show(mText, adapter.acticity, 1000, false);
    }
}
