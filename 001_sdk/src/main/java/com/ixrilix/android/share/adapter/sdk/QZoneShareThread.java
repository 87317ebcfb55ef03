package com.ixrilix.android.share.adapter.sdk;

/**
 * The Qzone share, off the UI thread.
 */
final class e extends Thread {

    private final QZoneSdkAdapter adapter;

    e(QZoneSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.mQQShare.shareToQzone(adapter.acticity, adapter.getQZoneParams(), adapter.mListener);
    }
}
