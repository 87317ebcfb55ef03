package com.ixrilix.android.share.adapter.sdk;

/**
 * The mail step on the UI thread: takes down the image notice and opens the mail chooser.
 */
final class a implements Runnable {

    private final MailAdapter adapter;

    a(MailAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        com.ixrilix.android.share.ui.u.b();
        adapter.doMail();
    }
}
