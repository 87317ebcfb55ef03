/*
 * Shows a short, non-blocking notice with the given text on the adapter's activity.
 * MailImageLoader builds it on its worker thread and posts it through the adapter's handler.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.widget.Toast;

import com.ixrilix.android.share.ui.ShareNotice;

class MailToastRunnable implements Runnable{
    
    final MailAdapter adapter;
    private String text;

    public MailToastRunnable(MailAdapter adapter, String text){
        
        this.adapter = adapter;
        this.text = text;
    }

    public void run() {
        ShareNotice.show(text, adapter.acticity, Toast.LENGTH_SHORT, false);        
    }

}
