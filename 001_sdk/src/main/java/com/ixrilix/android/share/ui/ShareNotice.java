package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * The share notices: a toast, or a progress notice that stays until the next notice or the next
 * step of the share takes it down.
 */
public class ShareNotice {

    private static ProgressDialog progress;

    public static synchronized void show(String text, Activity activity, int duration, boolean loading) {
        dismiss();
        if (loading) {
            progress = ProgressDialog.show(activity, null, text, true, true);
        } else {
            Toast.makeText(activity, text, duration).show();
        }
    }

    /**
     * Takes down the progress notice; true when one was shown.
     */
    public static synchronized boolean dismiss() {
        if (progress == null) {
            return false;
        }
        progress.dismiss();
        progress = null;
        return true;
    }
}
