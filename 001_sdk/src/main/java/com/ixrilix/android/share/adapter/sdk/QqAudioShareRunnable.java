package com.ixrilix.android.share.adapter.sdk;

/**
 * The QQ audio share.
 */
final class i implements Runnable {

    private final QqFriendSdkAdapter adapter;

    i(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.mQQShare.shareToQQ(adapter.acticity, adapter.getAudioParams(), adapter.mListener);
    }
}
