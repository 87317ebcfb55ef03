package com.ixrilix.android.share.adapter.sdk;

/**
 * Runnable that passes the stored failure text to the notice helper for the adapter's activity.
 */
public class QqFriendSdkAdapter$Fail implements Runnable {

    String mText;

    final QqFriendSdkAdapter adapter;

    public QqFriendSdkAdapter$Fail(QqFriendSdkAdapter qqfriendsdkadapter, String text) {
        adapter = qqfriendsdkadapter;
        mText = text;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.a(mText, adapter.acticity, 1000, false);
    }
}
