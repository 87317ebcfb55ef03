package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

import java.util.TimerTask;

/**
 * The mail image timeout. It runs after every download, so it acts only when no image arrived and
 * the image notice is still up (a decoded or undecodable image takes the notice down). It ends its
 * timer.
 */
final class MailTimeoutTask extends TimerTask {

    private final MailImageLoader loader;

    MailTimeoutTask(MailImageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.timer.cancel();
        if (loader.adapter.mBitmap == null && ShareNotice.dismiss()) {
            loader.adapter.handler.post(new MailToastRunnable(loader.adapter, "读取图片超时"));
            loader.adapter.sendShareFinish(false, "7", "load image timeout");
        }
    }
}
