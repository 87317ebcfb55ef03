/*
 * Takes down any progress notice, then sends the adapter's image-only params to shareToQQ, with
 * the adapter's listener taking the answer.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The QQ image-only share of the downloaded image.
 */
final class QqImageShareRunnable implements Runnable {

    private final QqFriendSdkAdapter adapter;

    QqImageShareRunnable(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getImageParams(), adapter.mListener);
    }
}
