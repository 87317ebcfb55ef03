package com.ixrilix.android.share.adapter.sdk;

/**
 * The QQ image-and-text share.
 */
final class g implements Runnable {

    private final QqFriendSdkAdapter adapter;
    private final String thumbUrl;

    g(QqFriendSdkAdapter adapter, String thumbUrl) {
        this.adapter = adapter;
        this.thumbUrl = thumbUrl;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getDefaultParams(thumbUrl), adapter.mListener);
    }
}
