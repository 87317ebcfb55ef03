package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.ShareNotice;

/**
 * The mail step on the UI thread: takes down the image notice and opens the mail chooser.
 */
final class MailShareRunnable implements Runnable {

    private final MailAdapter adapter;

    MailShareRunnable(MailAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        ShareNotice.dismiss();
        adapter.doMail();
    }
}
