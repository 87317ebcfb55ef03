/*
 * Takes down any progress notice, then hands the adapter's Qzone params and listener to the QQ
 * SDK's shareToQzone, on its own thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The Qzone share, off the UI thread.
 */
final class QZoneShareThread extends Thread {

    private final QZoneSdkAdapter adapter;

    QZoneShareThread(QZoneSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.mQQShare.shareToQzone(adapter.acticity, adapter.getQZoneParams(), adapter.mListener);
    }
}
