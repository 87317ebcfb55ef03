package com.ixrilix.android.share.adapter.sdk;

/**
 * The QQ image-only share of the downloaded image.
 */
final class f implements Runnable {

    private final QqFriendSdkAdapter adapter;

    f(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getImageParams(), adapter.mListener);
    }
}
