package com.ixrilix.android.share.adapter.sdk;

/**
 * The QQ video share.
 */
final class h implements Runnable {

    private final QqFriendSdkAdapter adapter;
    private final String thumbUrl;

    h(QqFriendSdkAdapter adapter, String thumbUrl) {
        this.adapter = adapter;
        this.thumbUrl = thumbUrl;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getVideoParams(thumbUrl), adapter.mListener);
    }
}
