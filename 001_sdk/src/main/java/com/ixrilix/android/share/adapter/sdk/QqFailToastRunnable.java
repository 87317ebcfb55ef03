/*
 * Shows the given text as a notice on the QQ adapter's activity. The adapter's sendFailText posts
 * it to the main-looper handler, so worker threads can show it.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

public class QqFailToastRunnable implements Runnable {

    String mText;

    final QqFriendSdkAdapter adapter;

    public QqFailToastRunnable(QqFriendSdkAdapter qqfriendsdkadapter, String text) {
        adapter = qqfriendsdkadapter;
        mText = text;
    }

    public void run() {
        ShareNotice.show(mText, adapter.acticity, 1000, false);
    }
}
