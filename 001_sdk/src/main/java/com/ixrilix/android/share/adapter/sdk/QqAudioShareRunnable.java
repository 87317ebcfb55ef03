/*
 * Takes down any progress notice, then sends the adapter's audio params to shareToQQ, with the
 * adapter's listener taking the answer.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The QQ audio share.
 */
final class QqAudioShareRunnable implements Runnable {

    private final QqFriendSdkAdapter adapter;

    QqAudioShareRunnable(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getAudioParams(), adapter.mListener);
    }
}
