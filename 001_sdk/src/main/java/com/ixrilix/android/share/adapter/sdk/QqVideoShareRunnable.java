/*
 * Takes down any progress notice, then sends the video params to shareToQQ with the adapter's
 * listener. The params are built from the thumbnail URL given at construction.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The QQ video share.
 */
final class QqVideoShareRunnable implements Runnable {

    private final QqFriendSdkAdapter adapter;
    private final String thumbUrl;

    QqVideoShareRunnable(QqFriendSdkAdapter adapter, String thumbUrl) {
        this.adapter = adapter;
        this.thumbUrl = thumbUrl;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getVideoParams(thumbUrl), adapter.mListener);
    }
}
