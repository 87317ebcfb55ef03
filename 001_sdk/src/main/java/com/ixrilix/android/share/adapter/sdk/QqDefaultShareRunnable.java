/*
 * Takes down any progress notice, then sends the image-and-text params to shareToQQ with the
 * adapter's listener. The params are built from the thumbnail URL given at construction.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The QQ image-and-text share.
 */
final class QqDefaultShareRunnable implements Runnable {

    private final QqFriendSdkAdapter adapter;
    private final String thumbUrl;

    QqDefaultShareRunnable(QqFriendSdkAdapter adapter, String thumbUrl) {
        this.adapter = adapter;
        this.thumbUrl = thumbUrl;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getDefaultParams(thumbUrl), adapter.mListener);
    }
}
